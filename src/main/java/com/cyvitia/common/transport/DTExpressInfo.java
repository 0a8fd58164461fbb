/*
 * Holds one user's delivery details: the address parts (city, street, state, country, zip and an
 * address name) and contact fields for a person. The object is keyed by the user id given to the
 * constructor, and getID returns that same field.
 */
package com.cyvitia.common.transport;

public class DTExpressInfo extends DTObject {
	/**
	 * The id passed here becomes both the tuser_id field and the object's ID, and every other
	 * field starts null.
	 */
	public DTExpressInfo(SyncTimeStamper syncTime_, String uid) {
		super(syncTime_);
		this.tuser_id = uid;
	}
	
	@Override
	public String getID() {
		return tuser_id;
	}

	private static final long serialVersionUID = 20080713L;
	private String tuser_id;
	private String city;
	private String taddr_name;
	private String street;
	private String state;
	private String country;
	private String zip;
	private String personal_name;
	private String personal_tel;
	private String personal_nick;
	private String personal_mphn;
	public String getTuser_id() {
		return tuser_id;
	}
	/**
	 * Changing the user id also changes what getID returns, because both read the same field. Any
	 * lookup keyed by the old ID therefore no longer matches this object.
	 */
	public void setTuser_id(String tuser_id) {
		this.tuser_id = tuser_id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getTaddr_name() {
		return taddr_name;
	}
	public void setTaddr_name(String taddr_name) {
		this.taddr_name = taddr_name;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getPersonal_name() {
		return personal_name;
	}
	public void setPersonal_name(String personal_name) {
		this.personal_name = personal_name;
	}
	public String getPersonal_tel() {
		return personal_tel;
	}
	public void setPersonal_tel(String personal_tel) {
		this.personal_tel = personal_tel;
	}
	public String getPersonal_nick() {
		return personal_nick;
	}
	public void setPersonal_nick(String personal_nick) {
		this.personal_nick = personal_nick;
	}
	public String getPersonal_mphn() {
		return personal_mphn;
	}
	public void setPersonal_mphn(String personal_mphn) {
		this.personal_mphn = personal_mphn;
	}
}

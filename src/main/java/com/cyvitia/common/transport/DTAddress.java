/*
 * An address transfer object identified by taddr_id, which is set once in the constructor and
 * returned by getID. The name, type, country, state, city, street and zip are plain nullable
 * properties filled in after construction.
 */
package com.cyvitia.common.transport;

/**
 * 地址传输对象
 */
public class DTAddress extends DTObject {

	private static final long serialVersionUID = 20100601L;

	/**
	 * This field has no setter, so the id of an address is fixed for the object's lifetime, and
	 * getID returns it as given, null included.
	 */
	private String taddr_id;
	private String taddr_name;
	private String taddr_type;
	private String country;
	private String state;
	private String city;
	private String street;
	private String zip;

	public DTAddress(SyncTimeStamper syncTime_, String taddr_id_) {
		super(syncTime_);
		this.taddr_id = taddr_id_;
	}

	@Override
	public String getID() {
		return taddr_id;
	}

	public String getTaddr_name() {
		return taddr_name;
	}

	public void setTaddr_name(String taddr_name) {
		this.taddr_name = taddr_name;
	}

	public String getTaddr_type() {
		return taddr_type;
	}

	public void setTaddr_type(String taddr_type) {
		this.taddr_type = taddr_type;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}

/*
 * Holds one row of product hit statistics: the day, a time band, the product name, the location
 * and a hit count, all filled through setters.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;

import java.io.Serializable;
import java.util.Date;

public class DTProductHitStatResult implements Serializable
{

	private static final long serialVersionUID = 20081024L;

	private String hit_day;
	private String hit_time;
	private String tbproduct_name;
	private String country;
	private String state;
	private String city;
	private long hit_count;
	
	
	/**
	 * Fills both hit_day and hit_time from one Date. Hours before 8 are grouped into a band ending
	 * at 8, and later hours get a two-hour band starting at that hour. So 5 o'clock gives
	 * "5:00-8:00" and 14 o'clock gives "14:00-16:00".
	 */
	public void setHit_date(Date date) {
		this.hit_day= GF.FormatDate(date);
		int beginHour = date.getHours(); 
		int endHour;
		
		if(beginHour < 8) {
			endHour = 8;
		} else {
			endHour = beginHour + 2;
		}
		
		this.hit_time = beginHour + ":00-" + endHour + ":00";
	}
	
	public String getHit_time() {
		return hit_time;
	}
	
	public void setHit_time(String hit_time) {
		this.hit_time = hit_time;
	}
	
	public String getTbproduct_name() {
		return tbproduct_name;
	}
	public void setTbproduct_name(String tbproduct_name) {
		this.tbproduct_name = tbproduct_name;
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
	public long getHit_count() {
		return hit_count;
	}
	public void setHit_count(long hit_count) {
		this.hit_count = hit_count;
	}
	
	public String getHit_day() {
		return hit_day;
	}

	public void setHit_day(String hit_day) {
		this.hit_day = hit_day;
	}
	
}

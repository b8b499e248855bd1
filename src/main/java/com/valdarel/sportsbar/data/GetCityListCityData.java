/*
 * Stores one city's id and name as strings. It is the innermost level of GetCityListResponse, held
 * in each GetCityListData's city_list.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class GetCityListCityData implements Serializable{
	private static final long serialVersionUID = 1L;
	String city_id;
	String city_name;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCity_id() {
		return city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

}

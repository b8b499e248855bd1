/*
 * Groups a province's id and name with its list of GetCityListCityData entries, forming the middle
 * level between GetCityListResponse and the single cities.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class GetCityListData implements Serializable{
	private static final long serialVersionUID = 1L;
	String province_id;
	String province_name;
	/**
	 * The list is stored and returned as the same reference and is null until set.
	 */
	List<GetCityListCityData> city_list;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public List<GetCityListCityData> getCity_list() {
		return city_list;
	}
	public String getProvince_id() {
		return province_id;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setCity_list(List<GetCityListCityData> city_list) {
		this.city_list = city_list;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

}

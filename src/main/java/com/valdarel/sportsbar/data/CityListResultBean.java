/*
 * Wraps a status string, a message and a list of CitiesBean. The getter returns the stored list
 * itself, so any change made through it is seen by every holder of this object.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class CityListResultBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private List<CitiesBean> cities;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<CitiesBean> getCities() {
        return cities;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

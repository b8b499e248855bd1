/*
 * Wraps a status, a message and a list of VenueListBean entries in one serializable result.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class VenueListResultBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<VenueListBean> businesses;
	private String msg;
	private String status;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Returns the businesses list itself, not a copy, or null if setBusinesses was never called.
	 * The getter and setter names differ, so bean tools see two separate property names.
	 */
	public List<VenueListBean> getVenueList() {
		return businesses;
	}
	public String getMsg() {
		return msg;
	}
	public String getStatus() {
		return status;
	}
	public void setBusinesses(List<VenueListBean> businesses) {
		this.businesses = businesses;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}

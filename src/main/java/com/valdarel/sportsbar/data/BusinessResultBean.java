/*
 * Carries a status, a message and a list of BusinessBean entries, and only stores them.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆集合
 */
public class BusinessResultBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Status;
	private String Desc;
	private List<BusinessBean> Data;

	public void setStatus(String status) {
		this.Status = status;
	}

	/**
	 * The message is kept in the field named Desc, so setMsg and getMsg read and write Desc.
	 */
	public void setMsg(String msg) {
		this.Desc = msg;
	}

	/**
	 * The list lives in the field named Data and is stored by reference, not copied.
	 */
	public void setBusinesses(List<BusinessBean> businesses) {
		this.Data = businesses;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMsg() {
		return Desc;
	}

	public String getStatus() {
		return Status;
	}

	public List<BusinessBean> getBusinesses() {
		return Data;
	}
}

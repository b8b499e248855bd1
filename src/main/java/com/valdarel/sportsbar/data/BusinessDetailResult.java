/*
 * Holds one business's detail: phone number, status, description text, title, address, a list of
 * ImageBean pictures and a FieldInfo, and only stores and returns them. Some accessors are aliases
 * over one field: getMsg and setMsg read and write Desc, just as getDesc and setDesc do, getTele
 * returns Tel, and getPictures returns the same list as getPics.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class BusinessDetailResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The fields start with a capital letter and differ from accessor names such as getTele, so
	 * code that maps by field name and code that maps by accessor name see different keys.
	 */
	private String Tel;
	private String Status;
	private List<ImageBean> Pics;
	private String Desc;
	private FieldInfo FieldInfo;

	private String Title;

	private String Addr;

	public void setTel(String Tel) {
		this.Tel = Tel;
	}

	public List<ImageBean> getPics() {
		return Pics;
	}

	public void setPics(List<ImageBean> pics) {
		Pics = pics;
	}



	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public FieldInfo getFieldInfo() {
		return FieldInfo;
	}

	public void setFieldInfo(FieldInfo fieldInfo) {
		FieldInfo = fieldInfo;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setAddr(String Addr) {
		this.Addr = Addr;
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

	public void setMsg(String msg) {
		Desc = msg;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getTitle() {
		return Title;
	}

	public String getAddr() {
		return Addr;
	}

	public String getTele() {
		return Tel;
	}

	public List<ImageBean> getPictures() {
		return Pics;
	}
}

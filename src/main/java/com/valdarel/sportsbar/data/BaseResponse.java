/*
 * The base of the answer types here; subclasses add their own fields. getMsg and setMsg read and
 * write Desc, so the accessor names differ from the field name.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

/**
 * Status and message every service answer carries. Status "0" means success; Desc holds the
 * service's message, the same JSON name BusinessResultBean reads.
 */
public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Status;
	private String Desc;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMsg() {
		return Desc;
	}

	public void setMsg(String msg) {
		Desc = msg;
	}
}

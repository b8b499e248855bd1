/*
 * Response type carrying a list of MessageCountData entries in its data field, on top of
 * BaseResponse.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

public class MessageCountResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setData is called; no empty default list is created.
	 */
	List<MessageCountData> data;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<MessageCountData> getData() {
		return data;
	}

	public void setData(List<MessageCountData> data) {
		this.data = data;
	}

}

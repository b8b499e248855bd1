/*
 * Response type that wraps one GetStaticData object in a data field, alongside the inherited
 * BaseResponse fields.
 */
package com.valdarel.sportsbar.data;

public class GetStaticDataResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	GetStaticData data;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public GetStaticData getData() {
		return data;
	}

	public void setData(GetStaticData data) {
		this.data = data;
	}

}

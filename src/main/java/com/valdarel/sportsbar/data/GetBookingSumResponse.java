/*
 * Extends BaseResponse with an order type and a list of GetBookingSumDataBookList entries, each
 * pairing a date with a count. The fields are package-private, and the list is null until set.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

public class GetBookingSumResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;

	String order_type;
	List<GetBookingSumDataBookList> data;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public List<GetBookingSumDataBookList> getData() {
		return data;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setData(List<GetBookingSumDataBookList> data) {
		this.data = data;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

}

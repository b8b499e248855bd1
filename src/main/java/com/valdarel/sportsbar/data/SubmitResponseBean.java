/*
 * Response type holding the details of one order as strings: address, start and end times, order
 * id, price, user id and venue name.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

/**
 * Declares Serializable directly and has no serialVersionUID of its own, so the runtime derives
 * one from the class shape.
 */
public class SubmitResponseBean extends BaseResponse implements Serializable{

	private String Address;
	private String EndTime;
	/**
	 * Other fields match OrderBean's address, time, price, user and venue fields, but the
	 * identifier here is named OrderId rather than Id.
	 */
	private String OrderId;
	private String Price;
	private String StartTime;
	private String UserId;
	private String VenueName;
	
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getVenueName() {
		return VenueName;
	}
	public void setVenueName(String venueName) {
		VenueName = venueName;
	}
	
}

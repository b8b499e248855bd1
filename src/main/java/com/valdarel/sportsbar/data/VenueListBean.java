/*
 * Holds one venue entry as a serializable bean of text fields plus two coordinates, read and
 * written through plain getters and setters with no checks or conversion. The fields have no
 * access modifier, so other classes in this package can also read and write them directly,
 * bypassing the setters. Unset text fields stay null and unset coordinates stay 0.0, so a missing
 * position cannot be told apart from one at 0.0, 0.0.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class VenueListBean implements Serializable {

	/**
	 * Java serialization compares this value when reading; a stream written with a different value
	 * fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	String address;
	String business_id;
	String can_order;
	String category_id;
	String end_hour;
	String index_image;
	/**
	 * Latitude and longitude are primitive doubles, unlike the other fields, so they default to
	 * 0.0 instead of null.
	 */
	double latitude;
	double longitude;
	String name;
	String order_type;
	/**
	 * Both prices are kept as the text given; nothing in this class parses, rounds or compares
	 * them.
	 */
	String price;
	String promote_price;
	String start_hour;
	String sub_region;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAddress() {
		return address;
	}
	public String getBusiness_id() {
		return business_id;
	}
	public String getCan_order() {
		return can_order;
	}
	public String getCategory_id() {
		return category_id;
	}
	public String getEnd_hour() {
		return end_hour;
	}
	public String getIndex_image() {
		return index_image;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getName() {
		return name;
	}
	public String getOrder_type() {
		return order_type;
	}
	public String getPrice() {
		return price;
	}
	public String getPromote_price() {
		return promote_price;
	}
	public String getStart_hour() {
		return start_hour;
	}
	public String getSub_region() {
		return sub_region;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}
	public void setCan_order(String can_order) {
		this.can_order = can_order;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public void setEnd_hour(String end_hour) {
		this.end_hour = end_hour;
	}
	public void setIndex_image(String index_image) {
		this.index_image = index_image;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}
	public void setStart_hour(String start_hour) {
		this.start_hour = start_hour;
	}
	public void setSub_region(String sub_region) {
		this.sub_region = sub_region;
	}
	
	
}

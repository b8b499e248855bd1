/*
 * Extends BaseResponse with a business's booking page for one date: business and category ids,
 * names, address, start and end hours as strings, a promotion message, an order type, the book
 * date, course types, a list of dates, and per-course data. Data nests downward from here:
 * course_type holds GetBookingCourseTypeData, date_list holds long values, and data holds
 * GetBookingDateList entries with their GroupBean groups. Every member only stores or returns a
 * value.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

public class GetBookingDateResponse extends BaseResponse{
	 private static final long serialVersionUID = 1L;

	/**
	 * The ids are ints that default to 0 when never set, so 0 cannot be told apart from a missing
	 * id.
	 */
	private int business_id;
	private int category_id;
	private String category_name;
	private String name;
	private String address;
	/**
	 * Start and end hours are strings, and nothing checks that start comes before end.
	 */
	private String start_hour;
	private String end_hour;
	private String promote_message;
	private String order_type;
	/**
	 * book_date is a primitive long that defaults to 0, while date_list holds boxed Long values
	 * that may be null.
	 */
	private long book_date;
	private List<GetBookingCourseTypeData> course_type;
	private List<Long> date_list;
	private List<GetBookingDateList> data;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddress() {
        return address;
    }

    public long getBook_date() {
        return book_date;
    }

    public int getBusiness_id() {
        return business_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<GetBookingCourseTypeData> getCourse_type() {
        return course_type;
    }

    public List<GetBookingDateList> getData() {
        return data;
    }

    public List<Long> getDate_list() {
        return date_list;
    }

    public String getEnd_hour() {
        return end_hour;
    }

    public String getName() {
        return name;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getPromote_message() {
        return promote_message;
    }

    public String getStart_hour() {
        return start_hour;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBook_date(long book_date) {
        this.book_date = book_date;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCourse_type(List<GetBookingCourseTypeData> course_type) {
        this.course_type = course_type;
    }

    public void setData(List<GetBookingDateList> data) {
        this.data = data;
    }

    public void setDate_list(List<Long> date_list) {
        this.date_list = date_list;
    }

    public void setEnd_hour(String end_hour) {
        this.end_hour = end_hour;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPromote_message(String promote_message) {
        this.promote_message = promote_message;
    }

    public void setStart_hour(String start_hour) {
        this.start_hour = start_hour;
    }
    
}

/*
 * Extends BaseResponse with a business's booking overview: ids, names, address, start and end
 * hours, promotion message, order type, course types and a list of dated bookings. Unlike
 * GetBookingDateResponse, it holds book_list instead of book_date, date_list and data, so each
 * date carries its own course list. The nesting runs from book_list to GetBookingList, then
 * through course_list to GetBookingCourseList, then through group_list to GroupBean.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

public class GetBookingResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * The int ids default to 0 when never set.
     */
    private int business_id;
    private int category_id;
    private String category_name;
    private String name;
    private String address;
    private String start_hour;
    private String end_hour;
    private String promote_message;
    private String order_type;
    /**
     * Each course_type entry pairs an int type with a name, and the list is returned as stored, so
     * callers share it.
     */
    private List<GetBookingCourseTypeData> course_type;
    /**
     * Both lists are null until set, so callers that iterate over them must check for null first.
     */
    private List<GetBookingList> book_list;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public List<GetBookingList> getBook_list() {
        return book_list;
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

    public void setBook_list(List<GetBookingList> book_list) {
        this.book_list = book_list;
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

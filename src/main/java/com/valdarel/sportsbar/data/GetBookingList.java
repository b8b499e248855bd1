/*
 * Holds one date's entry in GetBookingResponse's book_list: an int reservation value, the date as
 * a long, a selection flag and its list of GetBookingCourseList.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class GetBookingList implements Serializable {
    private static final long serialVersionUID = 1L;

    private int reservation;
    private long book_date;
    /**
     * The selection flag starts false and changes only through setSelected. It is not transient,
     * so it is written with the other fields when serialized.
     */
    private boolean isSelected;
    private List<GetBookingCourseList> course_list;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public long getBook_date() {
        return book_date;
    }

    public List<GetBookingCourseList> getCourse_list() {
        return course_list;
    }

    public int getReservation() {
        return reservation;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBook_date(long book_date) {
        this.book_date = book_date;
    }

    public void setCourse_list(List<GetBookingCourseList> course_list) {
        this.course_list = course_list;
    }

    public void setReservation(int reservation) {
        this.reservation = reservation;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

/*
 * Stores a course id and name, hour strings and GroupBean groups for one entry of
 * GetBookingDateResponse's data list. Its fields match GetBookingCourseList exactly.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class GetBookingDateList implements Serializable{
	private static final long serialVersionUID = 1L;
    private String course_id;
    private String course_name;
    /**
     * Each hour is kept as a string, exactly as stored. The list comes back as the same reference,
     * so edits made by a caller change this bean.
     */
    private List<String> hour_list;
    private List<GroupBean> group_list;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public List<GroupBean> getGroup_list() {
        return group_list;
    }

    public List<String> getHour_list() {
        return hour_list;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setGroup_list(List<GroupBean> group_list) {
        this.group_list = group_list;
    }

    public void setHour_list(List<String> hour_list) {
        this.hour_list = hour_list;
    }
    
}

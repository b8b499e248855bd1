/*
 * Stores one course's id, number and name, along with a list of HourBean and a list of GroupBean.
 * The lists are stored and returned as the same references, so every caller shares them.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable{
	private static final long serialVersionUID = -4036090488781745479L;
	/**
	 * Hours here are HourBean objects, while the booking course lists hold their hours as plain
	 * strings.
	 */
	private List<HourBean> hour_list;
	private List<GroupBean> group_list;
	private String course_id;
	/**
	 * The course number is a string and is never checked or converted to a number.
	 */
	private String course_number;
	private String course_name;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCourse_id() {
		return course_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public String getCourse_number() {
		return course_number;
	}

	public List<GroupBean> getGroup_list() {
		return group_list;
	}

	public List<HourBean> getHour_list() {
		return hour_list;
	}


	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public void setCourse_number(String course_number) {
		this.course_number = course_number;
	}

	public void setGroup_list(List<GroupBean> group_list) {
		this.group_list = group_list;
	}

	public void setHour_list(List<HourBean> hour_list) {
		this.hour_list = hour_list;
	}

}

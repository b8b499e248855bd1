/*
 * Serializable holder of three string identifiers: course, goods and group. goods_ids is a single
 * String rather than a collection, so the class does no splitting or parsing of whatever it holds.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

/**
 * 套餐
 */
public class GroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	String course_id;

	String goods_ids;

	String group_id;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCourse_id() {
		return course_id;
	}

	public String getGoods_ids() {
		return goods_ids;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public void setGoods_ids(String goods_ids) {
		this.goods_ids = goods_ids;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

}

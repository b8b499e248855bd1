/*
 * Holds a weekday string, a date string and a list of Fields. Unlike the bean that holds it, this
 * class does not implement Serializable.
 */
package com.valdarel.sportsbar.data;

import java.util.List;

public class FieldInfo {
	private String WeekDay;
	private String Date;
	private List<Fields> Fields;

	public void setDate(String Date) {
		this.Date = Date;
	}

	public String getDate() {
		return Date;
	}

	public void setWeekDay(String WeekDay) {
		this.WeekDay = WeekDay;
	}

	public String getWeekDay() {
		return WeekDay;
	}

	public void setFields(List<Fields> Fields) {
		this.Fields = Fields;
	}

	public List<Fields> getFields() {
		return Fields;
	}

}

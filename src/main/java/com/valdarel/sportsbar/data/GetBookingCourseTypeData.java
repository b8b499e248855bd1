/*
 * Pairs an int type with a name. The fields are package-private, so classes in this package can
 * read them without going through the getters.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class GetBookingCourseTypeData implements Serializable{
	private static final long serialVersionUID = 1L;
	int type;
	String name;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
	

	
}

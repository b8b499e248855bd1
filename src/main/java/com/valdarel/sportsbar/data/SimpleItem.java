/*
 * Serializable list item holding a name, an id, a string value, an int value and a selection flag.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class SimpleItem implements Serializable {

	private static final long serialVersionUID = 1L;

	String name;// 分类名称
	String id;// 分类id
	/**
	 * text1 is a String and text2 an int, so the two extra values come back through different
	 * types.
	 */
	String text1;
	int text2;

	/**
	 * Defaults to false and changes only through setSelect.
	 */
	boolean isSelect;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getText1() {
		return text1;
	}

	public int getText2() {
		return text2;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public void setText2(int text2) {
		this.text2 = text2;
	}

}

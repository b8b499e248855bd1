/*
 * Serializable pair of integers, a count and a type, used as the element type of
 * MessageCountResponse's list.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class MessageCountData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both ints default to 0 when never set.
	 */
	int count;

	int type;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCount() {
		return count;
	}

	public int getType() {
		return type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setType(int type) {
		this.type = type;
	}

}

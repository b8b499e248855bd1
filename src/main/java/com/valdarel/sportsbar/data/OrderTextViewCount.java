/*
 * Serializable pairing of an int count with the Android TextView that belongs to it.
 */
package com.valdarel.sportsbar.data;

import android.widget.TextView;

import java.io.Serializable;

public class OrderTextViewCount implements Serializable {
	private static final long serialVersionUID = 1L;

	int count;

	/**
	 * Holds a direct reference, so the view stays reachable for as long as this object does.
	 */
	TextView view;// 当前的textview

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCount() {
		return count;
	}

	public TextView getView() {
		return view;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setView(TextView view) {
		this.view = view;
	}

}

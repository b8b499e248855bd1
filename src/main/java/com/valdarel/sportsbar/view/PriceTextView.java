package com.valdarel.sportsbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valdarel.sportsbar.data.PriceInfo;

/**
 * One cell of the booking grid: its price text plus where it sits, X_ the field (column) index and
 * Y_ the slot (row) index, whether it is chosen, and the slot's PriceInfo.
 */
public class PriceTextView extends TextView {

	public int X_;
	public int Y_;
	public boolean choosed;
	public PriceInfo priceInfo;

	public PriceTextView(Context context) {
		super(context);
	}

	public PriceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getX_() {
		return X_;
	}

	public void setX_(int x) {
		X_ = x;
	}

	public int getY_() {
		return Y_;
	}

	public void setY_(int y) {
		Y_ = y;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}
}

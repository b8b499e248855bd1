/*
 * Gives static access to the application's Resources, captured once when the class is first loaded
 * from SportsBarApplication.getApp(). Every getter delegates to that instance. The application
 * object must be available before any Res method is first used, otherwise class initialization
 * fails.
 */
package com.valdarel.sportsbar.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.valdarel.sportsbar.SportsBarApplication;

public class Res {

  	private static Resources sResources;

  	static {
  		sResources = SportsBarApplication.getApp().getResources();
  	}	

	/**
	 * Obtains a new TypedArray on each call, reads one element and recycles the array before
	 * returning the value.
	 */
	public static String getArrayString(int arrayId, int index) {
		TypedArray array = sResources.obtainTypedArray(arrayId);
		String value = array.getString(index);
		array.recycle();
		return value;
	}

	public static int getColor(int id) {
		return sResources.getColor(id);
	}

	public static Drawable getDrawable(int id) {
		return sResources.getDrawable(id);
	}

	public static int[] getIntArray(int id) {
		return sResources.getIntArray(id);
	}

	public static String getString(int id) {
		return sResources.getString(id);
	}

	public static String getString(int id, Object... formatArgs) {
		return sResources.getString(id, formatArgs);
	}

	public static String[] getStringArray(int id) {
		return sResources.getStringArray(id);
	}

}

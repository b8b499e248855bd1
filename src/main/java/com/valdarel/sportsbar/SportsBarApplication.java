/*
 * Stores itself in a static field in onCreate so that getApp can return it. It also turns the last
 * fix DBUtil reports into saved LocationData.
 */
package com.valdarel.sportsbar;

import android.app.Application;
import android.location.Location;

import com.valdarel.sportsbar.data.LocationData;
import com.valdarel.sportsbar.util.DBUtil;

/**
 * The app's Application: a handle on the app for classes without a context, and the recording of
 * the device's location.
 */
public class SportsBarApplication extends Application {

	/**
	 * Null until onCreate has run.
	 */
	private static SportsBarApplication sApp;

	public static SportsBarApplication getApp() {
		return sApp;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sApp = this;
	}

	/**
	 * Saves the device's last known fix, when it has one, as the location the lists measure from.
	 * Without a fix and with no location saved before, the lists measure from the default city.
	 */
	public void registerBDLocationService() {
		Location location = DBUtil.getLocation(this);
		if (location == null) {
			if (DBUtil.getLocationData(this) == null) {
				DBUtil.setDefultCity(this);
			}
			return;
		}
		LocationData data = new LocationData();
		data.setLatitude(location.getLatitude());
		data.setLongitude(location.getLongitude());
		// Only the coordinates come from the fix; the city name is kept from the data saved
		// before, or empty when there is none.
		data.setCityName(DBUtil.getLocationData(this) == null ? "" : DBUtil.getLocationData(this).getCityName());
		// Marks this data as taken from a fix.
		data.setLocation(true);
		DBUtil.saveLocationData(this, data);
	}
}

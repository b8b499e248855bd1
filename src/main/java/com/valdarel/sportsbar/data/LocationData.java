/*
 * Serializable holder of a city name and latitude and longitude coordinates, plus a flag recording
 * whether a location fix has been taken.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class LocationData implements Serializable {
	private static final long serialVersionUID = 1L;

	String cityName;

	/**
	 * Coordinates default to 0.0 until set, and 0.0 is also a valid value, so isLocation is the
	 * way to tell whether they were filled.
	 */
	double latitude;

	double longitude;
	/**
	 * 当前是否定位过
	 */
	boolean isLocation;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCityName() {
		return cityName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean isLocation() {
		return isLocation;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocation(boolean isLocation) {
		this.isLocation = isLocation;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}

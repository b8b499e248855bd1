/*
 * Holds compile-time constants only: two switches that are off, the signing key for
 * Help.getApiSign, and service addresses. Each address is the private HOST with a path appended,
 * so changing HOST moves every interface at once. Callers add the query or id after the ending
 * each address has.
 */
package com.valdarel.sportsbar.api;

/**
 * Addresses of the venue service and the switches that go with them. Every interface lives on
 * HOST; those ending in "?" take a query, those ending in "/" take an id next.
 */
public class CommonUrl {

	/** Prints each service answer to the console. */
	public static final boolean Dubeg = false;
	/** Sends umeng analytics events. */
	public static final boolean MobclickAgent = false;
	/** Key appended to the sorted query when Help.getApiSign signs it. */
	public static final String API_KEY = "sportsbar-venue-7Qm2xK9d";

	/**
	 * Ends with '/', so each path below is appended without a leading one.
	 */
	private static final String HOST = "http://www.sportsvenue.example:8080/sports/";

	/** action=... calls: static data, message counts, now time, push token. */
	public static final String INTERFACE = HOST + "interface?";
	/** Categories and sort types of a city. */
	public static final String INTERFACE_NAV = HOST + "nav?";
	/** Sale or free venues of a city. */
	public static final String INTERFACE_ONSALE = HOST + "onsale?";
	/** Venues of a city, filtered, sorted and paged. */
	public static final String INTERFACE_BUSINESS_LIST = HOST + "venues?";
	/** user/{id}: GET reads the profile, POST updates it. */
	public static final String INTERFACE_USER = HOST + "user/";
	public static final String INTERFACE_ORDER_SUBMIT = HOST + "order";
	/**
	 * Example: with id 17 the address is HOST followed by "cancelorder/17".
	 */
	public static final String INTERFACE_CANCEL_ORDER = HOST + "cancelorder/";
	public static final String INTERFACE_ORDER_LIST = HOST + "orders?";
	/** orderinfo/{id}: payment parameters of an order. */
	public static final String INTERFACE_SPECIALED_ORDER_INFO = HOST + "orderinfo/";
	public static final String INTERFACE_LOGIN = HOST + "login/";
	public static final String INTERFACE_REGISTER = HOST + "register/";
	public static final String INTERFACE_THIRD_LOGIN = HOST + "thirdlogin";
	/** sale/{id}: the sale or free offer of a venue. */
	public static final String INTERFACE_SPECAIL_SALE_DETAIL = HOST + "sale/";
	/** venue/{id}: base information of a venue. */
	public static final String INTERFACE_DETAIL_BASE = HOST + "venue/";
	/** booking/{id}: fields, prices and slot states of a venue for a date. */
	public static final String INTERFACE_DETAIL = HOST + "booking/";
}

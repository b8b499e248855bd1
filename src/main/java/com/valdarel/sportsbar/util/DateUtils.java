/*
 * Converts between epoch-millisecond longs, Date and Calendar objects and display strings. Each
 * formatter builds a new SimpleDateFormat per call, using the device's default time zone and
 * locale. "yyyy/MM/dd HH:mm" is the common pattern for both formatting and parsing.
 * getDetailShowTime chains parseToDate, simpleFormatDate, getDayOfWeek and getTimeSpan into one
 * show-time string and pulls its localized text through Res. Parse failures in the public helpers
 * are caught and become an empty string or the current time; only parseToDate throws
 * ParseException.
 */
package com.valdarel.sportsbar.util;

import android.text.TextUtils;

import com.valdarel.sportsbar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	public static String getDate(long dateLong) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date dt = new Date(dateLong);
		String sDateTime = sdf.format(dt);
		return sDateTime;
	}

	public static String getDate1(long dateLong) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date dt = new Date(dateLong);
		String sDateTime = sdf.format(dt);
		return sDateTime;
	}

	public static String getDate2(long dateLong) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date dt = new Date(dateLong);
		String sDateTime = sdf.format(dt);
		return sDateTime;
	}

	/**
	 * Formats only the minute and second fields of the instant in the default time zone. For
	 * example, 125000 ms gives "02:05" when the zone offset is a whole number of hours.
	 */
	public static String getDate3(long dateLong) {
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		Date dt = new Date(dateLong);
		String sDateTime = sdf.format(dt);
		return sDateTime;
	}

	public static int getHourCurrent() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static Calendar setCalendar(int year, int month, int date) {
		Calendar cl = Calendar.getInstance();
		// Calendar months are zero-based, so month is taken as 1 to 12. Only year, month and day
		// are set, so the hour, minute and second keep the current time.
		cl.set(year, month - 1, date);
		return cl;
	}

	/**
	 * Changes and returns the same Calendar. A lenient Calendar resolves day 0 to the last day of
	 * the previous month.
	 */
	public static Calendar getBeforeDay(Calendar cl) {
		int day = cl.get(Calendar.DAY_OF_MONTH);
		cl.set(Calendar.DAY_OF_MONTH, day - 1);
		return cl;
	}

	/**
	 * Changes and returns the same Calendar. A day past the month's end rolls into the next month,
	 * so day 32 of a 31-day month becomes the 1st.
	 */
	public static Calendar getAfterDay(Calendar cl) {
		int day = cl.get(Calendar.DAY_OF_MONTH);
		cl.set(Calendar.DAY_OF_MONTH, day + 1);
		return cl;
	}

	public static void printCalendar(Calendar cl) {
		int year = cl.get(Calendar.YEAR);
		int month = cl.get(Calendar.MONTH) + 1;
		int day = cl.get(Calendar.DATE);
		System.out.println(year + "-" + month + "-" + day);
	}

	/**
	 * A null or empty pattern falls back to the "yyyy/MM/dd HH:mm" overload.
	 */
	public static String getDate(long date, String pattern) {
		if (TextUtils.isEmpty(pattern)) {
			return getDate(date);
		}

		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date dt = new Date(date);
		String sDateTime = sdf.format(dt);
		return sDateTime;
	}

	public static long getLongTime(Date dt) {
		new Date();
		long time = dt.getTime();
		return time;
	}

	/**
	 * If parsing fails, the stack trace is printed and the current time is returned, so bad input
	 * looks the same to the caller as "now".
	 */
	public static long getLongTime(String dateString) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date date = new Date();
		try {
			date = format.parse(dateString);
		} catch (ParseException e) {
			date = new Date();
			e.printStackTrace();
		}
		long lTime = date.getTime();
		return lTime;
	}

	public static Date parseToDate(String dateString) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return format.parse(dateString);
	}
	
	/**
	 * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the array index is 0 to 6 with Sunday
	 * first. The day_of_week resource needs seven entries in that order.
	 */
	public static String getDayOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return Res.getArrayString(R.array.day_of_week, calendar.get(Calendar.DAY_OF_WEEK) - 1);
	}
	
	/**
	 * Shows only the hours, with no zero padding, and forces ":00". A start at 19:30 and an end at
	 * 9:00 give "19:00-9:00". If either string fails to parse, the result is "".
	 */
	public static String getTimeSpan(String startTime, String endTime) {
		try {
			Date startDate = parseToDate(startTime);
			Date endDate = parseToDate(endTime);
			return String.format("%s:00-%s:00", getHourOfDay(startDate), getHourOfDay(endDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * R.string.date receives the month (1 to 12) and then the day of the month as its format
	 * arguments.
	 */
	public static String simpleFormatDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return Res.getString(R.string.date, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	public static int getHourOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	/**
	 * startTime is parsed here and again inside getTimeSpan. If the start parses but the end does
	 * not, the result ends with a space followed by an empty span.
	 */
	public static String getDetailShowTime(String startTime, String endTime) {
		try {
			Date date = parseToDate(startTime);
			return String.format("%s %s %s", simpleFormatDate(date), 
					getDayOfWeek(date), getTimeSpan(startTime, endTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}

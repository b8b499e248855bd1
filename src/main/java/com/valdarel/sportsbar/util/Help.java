/*
 * Helpers for request signing, distance and number display. getApiSign sorts KeyItem pairs by key
 * with MyComparator, joins them as key=value&, appends CommonUrl.API_KEY and hashes the whole
 * string with MD5. GetDistance reads the stored location through DBUtil and applies the haversine
 * formula. getDistance uses a flat-plane approximation instead. The remaining methods copy arrays
 * into lists or round numbers for display.
 */
package com.valdarel.sportsbar.util;

import android.content.Context;

import com.valdarel.sportsbar.api.CommonUrl;
import com.valdarel.sportsbar.data.KeyItem;
import com.valdarel.sportsbar.data.LocationData;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Help {
	
	/**
	 * Copies the arguments into a new list in the same order; null elements are kept.
	 */
	public static List<String> setKey(String... keyName){
		
		List<String> apiKey = new ArrayList<String>();
		for(int i=0; i<keyName.length;i++){
			String keyRight = "";
			keyRight = keyName[i];
			apiKey.add(keyRight);
		}
		return apiKey;
		
	}
	
	public static List<String> setValue(String keyValue[]){
		
		List<String> apiValue = new ArrayList<String>();
		for(int i=0; i<keyValue.length;i++){
			String valueRight = "";
			valueRight=keyValue[i];
			apiValue.add(valueRight);
		}
		return apiValue;
	}

	/**
	 * Sorts the caller's list in place as a side effect. Items b=2 and a=1 produce "a=1&b=2&" plus
	 * API_KEY before hashing. An empty list hashes the key alone.
	 */
	public static String getApiSign(List<KeyItem> keyItems){
		String result = "";

		Collections.sort(keyItems, new MyComparator("key",1));

		for(int i=0;i<keyItems.size();i++)
		{
			result = result + keyItems.get(i).getKey() + "=" + keyItems.get(i).getValue() + "&";
		}

		result = result + CommonUrl.API_KEY;

		result = MD5(result);

		return result;
	}

	/**
	 * getBytes uses the platform default charset. BigInteger(1, …) treats the digest as positive,
	 * and toString(16) gives lowercase hex without leading zeros, so the result can be shorter
	 * than 32 characters.
	 */
	public static String MD5(String s) {

		MessageDigest digest = null;
		byte[] digestBytes = null;
		try {
			digest = MessageDigest.getInstance("md5");
			digestBytes = digest.digest(s.getBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("error happens",e);
		}
		BigInteger hash = new BigInteger(1, digestBytes);

		String result = hash.toString(16);
		return result;
	}

	/**
	 * Radius in kilometres, so GetDistance returns kilometres.
	 */
	private static double EARTH_RADIUS = 6378.137;
	private static double rad(double d)
	{
		return d * Math.PI / 180.0;
	}

	/**
	 * The result is rounded to four decimals, so 1.23456 km becomes 1.2346.
	 */
	public static double GetDistance(Context context, double latitude, double longitude){


		LocationData data = DBUtil.getLocationData(context);
		double localLatitude = data.getLatitude();
		double localLongitude = data.getLongitude();

		double radLat1 = rad(localLatitude);
		double radLat2 = rad(latitude);
		double a = radLat1 - radLat2;
		double b = (localLongitude - longitude) * Math.PI / 180.0;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
				Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// keep four decimal places
		s = Math.round(s * 10000)/10000.0;

		return s;

	}
	
	/**
	 * Longitude comes before latitude in the arguments. The east-west difference is scaled by the
	 * cosine of the mean latitude and combined with the north-south difference via hypot, in
	 * kilometres.
	 */
	public static double getDistance( double longitude,  double latitude, double dest_longitude, double dest_latitude){  
		  
		double  z = 6371.229;
        double radiansX1 = longitude;  
        double  radiansY1 = latitude;  
        double  radiansX2 = dest_longitude;  
        double  radiansY2= dest_latitude;  
          
        double  x  = z*(Math.PI*(radiansX2 - radiansX1))*Math.cos(Math.PI*((radiansY1+radiansY2)/2)/180)/180;
        
        double  y =  z*(Math.PI*(radiansY2 - radiansY1))/180;  
          
        return Math.hypot(x,y);
    }  

	/**
	 * Input of zero or less returns 0, and a bitNum outside 0 to 3 falls back to one decimal.
	 * Locale.US keeps '.' as the separator so Double.valueOf can parse the text. For example,
	 * bitNum 2 turns 3.14159 into 3.14.
	 */
	public static double getDecimalFormat(int bitNum, double inner){
		if( inner <= 0){
			return Double.valueOf(0);
		}
		String string = null;

		if(bitNum==0){
			string = "#";
		}else if(bitNum==1){
			string = "#.0";
		}else if(bitNum==2){
			string = "#.00";
		}else if(bitNum==3){
			string = "#.000";
		}else{
			string = "#.0";
		}

		DecimalFormat dt = new DecimalFormat(string, new DecimalFormatSymbols(Locale.US));
		double price;
		if(dt.format(inner) != null){
			price = Double.valueOf(dt.format(inner));
		} else {
			price = Double.valueOf(0);
		}
		return price;
	}

	/**
	 * Whole numbers use String.valueOf, so 5f gives "5.0". One exact decimal goes through "#.#",
	 * so 2.5f gives "2.5". Anything else is rounded to at most two decimals, so 2.567f gives
	 * "2.57".
	 */
	public static String  toValidPriceString(float price){
		String str ;
		float priceInt = (int)price;
		if(price-priceInt==0){
			str = String.valueOf(price);
		}else{
			float b = 10*(price-priceInt);
			float priceInt2 = (int)b;
			if(b-priceInt2==0){
				DecimalFormat decimalFormat = new DecimalFormat("#.#");
				str = decimalFormat.format(price);
			}else{
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
				str = decimalFormat.format(price);
			}
		}
		return str;
	}
}

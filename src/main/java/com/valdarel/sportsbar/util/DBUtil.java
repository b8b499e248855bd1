/*
 * Persists app state in private SharedPreferences, mostly one preferences file per item.
 * Serializable beans (login user, user info, city, city list, config, static data) are written
 * with Java serialization, Base64-encoded and stored as one string. An empty string marks that
 * nothing is stored, and each bean reader returns null for it or when decoding fails. A Bundle is
 * stored the same way but flattened through a Parcel instead. Plain values such as ids, flags,
 * indexes, a timestamp and a server time offset are stored directly, and a per-day counter tracks
 * getver clicks.
 */
package com.valdarel.sportsbar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.valdarel.sportsbar.data.CitiesBean;
import com.valdarel.sportsbar.data.CityListResultBean;
import com.valdarel.sportsbar.data.ConfigBean;
import com.valdarel.sportsbar.data.GetStaticDataResponse;
import com.valdarel.sportsbar.data.LocationData;
import com.valdarel.sportsbar.data.SimpleItem;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.data.UserInfoBean;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * All methods are static and reopen their preferences file by name on each call, so nothing is
 * cached here; every write uses commit(), which writes synchronously before returning.
 */
public class DBUtil {

    /**
     * Reads the "userbean" string from the "login" file, Base64-decodes it and deserializes a
     * UserBean. Returns null when the string is empty, and also null when decoding,
     * deserialization or the cast fails, because every Exception is caught and only printed.
     */
    public static UserBean getLoginInfo(Context context) {
        UserBean userBean = null;
        try {
            String base64 = context.getSharedPreferences("login",
                    Context.MODE_PRIVATE).getString("userbean", "");
            if (base64.equals(""))
                userBean = null;
            else {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        Base64.decode(base64.getBytes()));
                ObjectInputStream ois;
                ois = new ObjectInputStream(bais);
                userBean = (UserBean) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userBean;
    }

    /**
     * A null userBean clears the entry by storing an empty string, which getLoginInfo reads back
     * as null. Otherwise the bean is serialized and Base64-encoded; if it is not serializable,
     * writeObject throws an IOException that is printed, and the previous stored value stays in
     * place.
     */
    public static void saveLoginInfo(UserBean userBean, Context context) {
        SharedPreferences shar = context.getSharedPreferences("login",
                Context.MODE_PRIVATE);
        if (userBean == null) {
            Editor ed = shar.edit();
            ed.putString("userbean", "");
            ed.commit();
        } else {
            ByteArrayOutputStream baos;
            try {
                baos = new ByteArrayOutputStream();
                ObjectOutputStream oos;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(userBean);
                String userbean = new String(Base64.encode(baos.toByteArray()));
                Editor ed = shar.edit();
                ed.putString("userbean", userbean);
                ed.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same scheme as getLoginInfo but under the "userinfobean" key, so both beans share the
     * "login" file yet are stored and cleared independently.
     */
    public static UserInfoBean getUserInfoBean(Context context) {
        UserInfoBean userBean = null;
        try {
            String base64 = context.getSharedPreferences("login",
                    Context.MODE_PRIVATE).getString("userinfobean", "");
            if (base64.equals(""))
                userBean = null;
            else {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        Base64.decode(base64.getBytes()));
                ObjectInputStream ois;
                ois = new ObjectInputStream(bais);
                userBean = (UserInfoBean) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userBean;
    }

    /**
     * Mirror of saveLoginInfo for UserInfoBean; null stores an empty string, so getUserInfoBean
     * then returns null.
     */
    public static void saveUserInfoBean(UserInfoBean userInfoBean, Context context) {
        SharedPreferences shar = context.getSharedPreferences("login",
                Context.MODE_PRIVATE);
        if (userInfoBean == null) {
            Editor ed = shar.edit();
            ed.putString("userinfobean", "");
            ed.commit();
        } else {
            ByteArrayOutputStream baos;
            try {
                baos = new ByteArrayOutputStream();
                ObjectOutputStream oos;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(userInfoBean);
                String userbean = new String(Base64.encode(baos.toByteArray()));
                Editor ed = shar.edit();
                ed.putString("userinfobean", userbean);
                ed.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls getLoginInfo twice, so the stored bean is decoded twice; returns null when no login
     * bean can be read, otherwise that bean's user id.
     */
    public static String getUserId(Context activity) {
        return getLoginInfo(activity) != null ? getLoginInfo(activity)
                .getUserid() : null;
    }

    /**
     * Overwrites any stored location with a fixed city name, its coordinates and the located flag
     * set to false. Both coordinates are non-zero, so getLocationData returns this entry rather
     * than null.
     */
    public static void setDefultCity(Context activity) {
        LocationData city = new LocationData();
        city.setLatitude(23.129163);
        city.setLongitude(113.264435);
        city.setCityName("广州市");
        city.setLocation(false);
        saveLocationData(activity, city);
    }

    /**
     * Keeps a per-day counter in "clickgetver". If the stored date equals today's yyyy-MM-dd,
     * count is incremented; otherwise the date becomes today and count restarts at 1. Example:
     * stored yesterday with count 7 gives today and 1; stored today with count 7 gives 8.
     */
    public static void addClickGetVerCount(Context context) {
        Date date = new Date();
        // SimpleDateFormat uses the device's default time zone, so the day changes at local
        // midnight.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        SharedPreferences pref = context.getSharedPreferences("clickgetver",
                Context.MODE_PRIVATE);
        String time = pref.getString("time", "");
        Editor ed = pref.edit();
        if (nowTime.equals(time)) {
            int count = pref.getInt("count", 0);
            ed.putInt("count", count + 1);
            ed.commit();
        } else {
            ed.putString("time", nowTime);
            ed.putInt("count", 1);
            ed.commit();
        }
    }

    /**
     * Decodes a CitiesBean from the "city" file; returns null when nothing is stored, when the
     * stored bean was null, or when decoding fails.
     */
    public static CitiesBean getCity(Context context) {
        CitiesBean cityName = null;
        try {
            String base64 = context.getSharedPreferences("city",
                    Context.MODE_PRIVATE).getString("city", "");
            if (base64.equals(""))
                cityName = null;
            else {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        Base64.decode(base64.getBytes()));
                ObjectInputStream ois;
                ois = new ObjectInputStream(bais);
                cityName = (CitiesBean) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityName;
    }

    /**
     * Decodes a CityListResultBean from the "cityListResult" file with the same empty-string and
     * failure handling as the other bean readers.
     */
    public static CityListResultBean getCityListResultBean(Context context) {
        CityListResultBean cityListResult = null;
        try {
            String base64 = context.getSharedPreferences("cityListResult",
                    Context.MODE_PRIVATE).getString("cityListResult", "");
            if (base64.equals(""))
                cityListResult = null;
            else {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        Base64.decode(base64.getBytes()));
                ObjectInputStream ois;
                ois = new ObjectInputStream(bais);
                cityListResult = (CityListResultBean) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityListResult;
    }

    /**
     * Returns false only when the stored date is today and the count is above 20. Example: count
     * 20 today gives true, 21 gives false. An older stored date always gives true, since only
     * addClickGetVerCount records a new day.
     */
    public static boolean getClickGetVerCount(Context context) {
        Date date = new Date();
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        SharedPreferences pref = context.getSharedPreferences("clickgetver",
                Context.MODE_PRIVATE);
        String time = pref.getString("time", "");
        if (nowTime.equals(time)) {
            int count = pref.getInt("count", 0);
            if (count > 20)
                return false;
            else
                return true;
        }
        return true;
    }

    /**
     * Returns 0 until saveCommentIndex has stored a value.
     */
    public static int getCommentIndex(Context context) {
        SharedPreferences pref = context.getSharedPreferences("comment_index",
                Context.MODE_PRIVATE);
        return pref.getInt("comment_index", 0);
    }

    /**
     * Decodes the ConfigBean stored by saveConfig; returns null when nothing is stored or decoding
     * fails.
     */
    public static ConfigBean getConfig(Context context) {
        ConfigBean configBean = null;
        try {
            String base64 = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE).getString("config", "");
            if (base64.equals(""))
                configBean = null;
            else {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        Base64.decode(base64.getBytes()));
                ObjectInputStream ois;
                ois = new ObjectInputStream(bais);
                configBean = (ConfigBean) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configBean;
    }

    /**
     * Returns an empty string rather than null until saveDeviceId has stored an id.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("device_id",
                Context.MODE_PRIVATE);
        return pref.getString("device_id", "");
    }

    /**
     * Reads true until saveIsFirstLogin runs; no method here sets it back to true.
     */
    public static boolean getIsFirstLogin(Context context) {
        SharedPreferences pref = context.getSharedPreferences("is_first_login",
                Context.MODE_PRIVATE);
        return pref.getBoolean("is_first_login", true);
    }

    /**
     * The flag is kept as a string. The default "0" reads as true; once saveWelcome writes "1"
     * this returns false, as it would for any other stored value.
     */
    public static boolean getIsWelcome(Context context) {
        SharedPreferences pref = context.getSharedPreferences("isWelcome",
                Context.MODE_PRIVATE);
        return pref.getString("isWelcome", "0").equals("0");
    }

    /**
     * Returns null for a null context, or when neither provider has a cached fix; it never
     * requests a new fix. Without location permission, getLastKnownLocation throws
     * SecurityException, which is not caught here.
     */
    public static Location getLocation(Context context) {
        if (context == null)
            return null;
        Location location = null;
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Prefer the GPS fix, fall back to the network provider
        location = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }

    /**
     * Rebuilds a LocationData from the four separate keys written by saveLocationData, with
     * coordinates kept as strings. Returns null when either coordinate string is empty or equals
     * "0". The city name falls back to a fixed default string, and the located flag to false.
     */
    public static LocationData getLocationData(Context context) {
        LocationData locationData = null;
        try {
            SharedPreferences pref = context.getSharedPreferences(
                    "locationData", Context.MODE_PRIVATE);
            String cityname = pref.getString("locationData_cityname", "定位失败");
            boolean isLocationed = pref.getBoolean(
                    "locationData_isLocationed", false);
            String Latitude = pref.getString("locationData_Latitude", "0");
            String Longitude = pref.getString("locationData_Longitude", "0");
            if (!TextUtils.isEmpty(Longitude) && !TextUtils.isEmpty(Latitude)
                    && !Latitude.equals("0") && !Longitude.equals("0")) {
                locationData = new LocationData();
                locationData.setCityName(cityname);
                locationData.setLatitude(Double.valueOf(Latitude));
                locationData.setLongitude(Double.valueOf(Longitude));
                locationData.setLocation(isLocationed);
            } else {
                locationData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationData;
    }
    
    /**
     * Parses each item's name as an int and returns the id of the item with the smallest value.
     * Only a strictly smaller number replaces the current pick, so on ties the first item wins.
     * Example: names 5, 3, 3 with ids a, b, c give "b". An empty list returns an empty string, and
     * a non-numeric name throws NumberFormatException.
     */
    public static String getMin(List<SimpleItem> itemList){
        int min=0;
        String str="";
        for(int i=0;i<itemList.size();i++){
            int num =Integer.parseInt(itemList.get(i).getName());
            String s = itemList.get(i).getId();
            // Seeding min from the first item lets negative values work without a sentinel start
            // value.
            if(i==0){
                min=num;
                str=s;
            }
            if(num<min){
                min=num;
                str=s;
            }
        }
        return str;
    }

    /**
     * Returns the current time in seconds, not milliseconds, shifted by the stored offset.
     * Example: a device clock of 1000 s and a stored offset of 30 give 1030.
     */
    public static long getNowNetTime(Context context) {
        long timeError = getTimeError(context);
        long nowNetTime = System.currentTimeMillis() / 1000 + timeError;
        return nowNetTime;
    }

    /**
     * Returns an empty string until saveRegistrationID has stored a value.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("registration_id",
                Context.MODE_PRIVATE);
        return pref.getString("registration_id", "");
    }

    /**
     * Decodes the GetStaticDataResponse stored by saveStaticData; returns null when nothing is
     * stored or decoding fails.
     */
    public static GetStaticDataResponse getStaticData(Context context) {
        GetStaticDataResponse staticData = null;
        try {
            String base64 = context.getSharedPreferences("static_data",
                    Context.MODE_PRIVATE).getString("static_data", "");
            if (base64.equals(""))
                staticData = null;
            else {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        Base64.decode(base64.getBytes()));
                ObjectInputStream ois;
                ois = new ObjectInputStream(bais);
                staticData = (GetStaticDataResponse) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return staticData;
    }

    /**
     * Returns the value stored by saveTime, or 0 if none; its unit is whatever the caller passed
     * to saveTime.
     */
    public static long getTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("time_update",
                Context.MODE_PRIVATE);
        return pref.getLong("time_update", 0);
    }

    /**
     * The cast keeps only the low 32 bits of the stored long; getTimeErrorLong returns the full
     * value from the same key.
     */
    public static int getTimeError(Context context) {
        SharedPreferences pref = context.getSharedPreferences("time_error",
                Context.MODE_PRIVATE);
        return (int) pref.getLong("time_error", 0l);
    }

    public static long getTimeErrorLong(Context context) {
        SharedPreferences pref = context.getSharedPreferences("time_error",
                Context.MODE_PRIVATE);
        return pref.getLong("time_error", 0l);
    }

    /**
     * Unlike the other bean savers, this has no null branch: a null citiesBean is serialized as a
     * null reference, which getCity then reads back as null.
     */
    public static void saveCity(CitiesBean citiesBean, Context context) {
        SharedPreferences shar = context.getSharedPreferences("city",
                Context.MODE_PRIVATE);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(baos);
            oos.writeObject(citiesBean);
            String cityName = new String(Base64.encode(baos.toByteArray()));
            Editor ed = shar.edit();
            ed.putString("city", cityName);
            ed.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument clears the entry with an empty string; otherwise the bean is serialized and
     * Base64-encoded like the other beans.
     */
    public static void saveCityListResultBean(
            CityListResultBean cityListResultBean, Context context) {
        SharedPreferences shar = context.getSharedPreferences("cityListResult",
                Context.MODE_PRIVATE);
        if (cityListResultBean == null) {
            Editor ed = shar.edit();
            ed.putString("cityListResult", "");
            ed.commit();
        } else {
            ByteArrayOutputStream baos;
            try {
                baos = new ByteArrayOutputStream();
                ObjectOutputStream oos;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(cityListResultBean);
                String cityName = new String(Base64.encode(baos.toByteArray()));
                Editor ed = shar.edit();
                ed.putString("cityListResult", cityName);
                ed.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the value that getCommentIndex returns.
     */
    public static void saveCommentIndex(int index, Context context) {
        SharedPreferences shar = context.getSharedPreferences("comment_index",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putInt("comment_index", index);
        ed.commit();
    }

    /**
     * A null configBean stores an empty string, so getConfig returns null; otherwise the bean is
     * serialized and Base64-encoded.
     */
    public static void saveConfig(ConfigBean configBean, Context context) {
        SharedPreferences shar = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        if (configBean == null) {
            Editor ed = shar.edit();
            ed.putString("config", "");
            ed.commit();
        } else {
            ByteArrayOutputStream baos;
            try {
                baos = new ByteArrayOutputStream();
                ObjectOutputStream oos;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(configBean);
                String configbean = new String(Base64.encode(baos
                        .toByteArray()));
                Editor ed = shar.edit();
                ed.putString("config", configbean);
                ed.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the id that getDeviceId returns, replacing any earlier one.
     */
    public static void saveDeviceId(String deviceId, Context context) {
        SharedPreferences shar = context.getSharedPreferences("device_id",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putString("device_id", deviceId);
        ed.commit();
    }

    /**
     * Only ever writes false, so the first-login flag can change in one direction only.
     */
    public static void saveIsFirstLogin(Context context) {
        SharedPreferences shar = context.getSharedPreferences("is_first_login",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putBoolean("is_first_login", false);
        ed.commit();
    }

    /**
     * Writes the four keys read by getLocationData, with coordinates turned into text by
     * String.valueOf(double). locationData must be non-null, or the first getter throws
     * NullPointerException.
     */
    public static void saveLocationData(Context context,
            LocationData locationData) {
        SharedPreferences shar = context.getSharedPreferences("locationData",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putString("locationData_cityname", locationData.getCityName());
        ed.putBoolean("locationData_isLocationed", locationData.isLocation());
        ed.putString("locationData_Latitude",
                String.valueOf(locationData.getLatitude()));
        ed.putString("locationData_Longitude",
                String.valueOf(locationData.getLongitude()));
        ed.commit();
    }

    /**
     * Stores the id that getRegistrationID returns, replacing any earlier one.
     */
    public static void saveRegistrationID(String registrationID,
            Context context) {
        SharedPreferences shar = context.getSharedPreferences("registration_id",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putString("registration_id", registrationID);
        ed.commit();
    }

    /**
     * A null staticData stores an empty string, so getStaticData returns null; otherwise the
     * object is serialized and Base64-encoded.
     */
    public static void saveStaticData(GetStaticDataResponse staticData,
            Context context) {
        SharedPreferences shar = context.getSharedPreferences("static_data",
                Context.MODE_PRIVATE);
        if (staticData == null) {
            Editor ed = shar.edit();
            ed.putString("static_data", "");
            ed.commit();
        } else {
            ByteArrayOutputStream baos;
            try {
                baos = new ByteArrayOutputStream();
                ObjectOutputStream oos;
                oos = new ObjectOutputStream(baos);
                oos.writeObject(staticData);
                String getStaticDataResponse = new String(Base64.encode(baos
                        .toByteArray()));
                Editor ed = shar.edit();
                ed.putString("static_data", getStaticDataResponse);
                ed.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 until saveTabIndex has stored a value.
     */
    public static int getTabIndex(Context context) {
        SharedPreferences pref = context.getSharedPreferences("tab_index",
                Context.MODE_PRIVATE);
        return pref.getInt("tab_index", 0);
    }

    public static void saveTabIndex(int index, Context context) {
        SharedPreferences shar = context.getSharedPreferences("tab_index",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putInt("tab_index", index);
        ed.commit();
    }

    /**
     * Flattens the Bundle into a Parcel, copies its raw bytes out with marshall() and stores them
     * Base64-encoded under "entry_param". getVenueListFragmentParam reverses these steps.
     */
    public static void saveVenueListFragParam(Bundle bundle, Context context) {
        SharedPreferences shar = context.getSharedPreferences("ven_list_frag",
                Context.MODE_PRIVATE);
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(bundle);
            // The byte array passes through baos because OutputStream.write(byte[]) declares
            // IOException, which is what the catch below handles.
            baos.write(parcel.marshall());
            // Returns the Parcel to the pool once its bytes have been copied out.
            parcel.recycle();
            String venueListFragPar = new String(Base64.encode(baos
                    .toByteArray()));
            Editor ed = shar.edit();
            ed.putString("entry_param", venueListFragPar);
            ed.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the Base64 text, unmarshalls the bytes into a fresh Parcel and reads the Bundle
     * back. Returns null when nothing is stored or when any step throws.
     */
    public static Bundle getVenueListFragmentParam(Context context) {
        Bundle param = null;
        try {
            String base64 = context.getSharedPreferences("ven_list_frag",
                    Context.MODE_PRIVATE).getString("entry_param", "");
            if (base64.equals(""))
                param = null;
            else {
                byte[] data = Base64.decode(base64.getBytes());
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the read position at the end of the data, so it must be reset
                // to 0 or readBundle would find nothing to read.
                parcel.setDataPosition(0);
                param = parcel.readBundle();
                parcel.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Stores the value that getTime returns; no unit is imposed here.
     */
    public static void saveTime(long timeMillis, Context context) {
        SharedPreferences shar = context.getSharedPreferences("time_update",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putLong("time_update", timeMillis);
        ed.commit();
    }

    /**
     * After this, getIsWelcome returns false.
     */
    public static void saveWelcome(Context context) {
        SharedPreferences shar = context.getSharedPreferences("isWelcome",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putString("isWelcome", "1");
        ed.commit();
    }

    /**
     * getNowNetTime adds this value to the device time in seconds, so it is treated as a number of
     * seconds.
     */
    public static void setTimeError(long l, Context context) {
        SharedPreferences shar = context.getSharedPreferences("time_error",
                Context.MODE_PRIVATE);
        Editor ed = shar.edit();
        ed.putLong("time_error", l);
        ed.commit();
    }
}

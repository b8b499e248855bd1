/*
 * Stores and reads small user settings in two private SharedPreferences files. "avatar" holds the
 * avatar path and the user id. "guid_data" holds the guide answers (sex and favourite sport) plus
 * the guideok and firstTime flags. Each writer opens the file, puts its values and commits. Each
 * reader supplies a default that applies when the key was never written, so the getters work
 * before any save.
 */
package com.valdarel.sportsbar.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valdarel.sportsbar.data.AvatarBean;

public class SPUtils {

	/**
	 * commit writes synchronously on the calling thread; its boolean success result is ignored
	 * here.
	 */
	public static void saveAvatarInfoSP(Context mContext, String avatarPathTemp, String userid) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("avatar", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("avatar", avatarPathTemp);
		editor.putString("userId", userid);
		editor.commit();
	}

	/**
	 * When nothing has been saved, the avatar is "" and the userId is "-1".
	 */
	public static AvatarBean getAvataaFromSP(Context mContext) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("avatar", Activity.MODE_PRIVATE);
		String avatar = mySharedPreferences.getString("avatar", "");
		String userId = mySharedPreferences.getString("userId", "-1");
		AvatarBean avatarBeanSP = new AvatarBean();
		avatarBeanSP.setAvataUrl(avatar);
		avatarBeanSP.setUserid(userId);
		return avatarBeanSP;
	}

	/**
	 * Sex and favourite sport are saved together in one commit. Both read back as 0 before the
	 * first save.
	 */
	public static void saveGuideDataIntoSp(Context mContext, int guidSex, int guidFavsport) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("guid_data", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt("sex", guidSex);
		editor.putInt("favsport", guidFavsport);
		editor.commit();
	}

	/**
	 * guideok reads false until this stores true.
	 */
	public static void saveGuideOkIntoSp(Context mContext, boolean guideOk) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("guid_data", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("guideok", guideOk);
		editor.commit();
	}

	/**
	 * "firstTime" also defaults to false, so on a fresh install getFirstTimeOk returns false until
	 * this stores true.
	 */
	public static void saveFirstTimeStartAppIntoSp(Context mContext, boolean firstTimeOk) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("guid_data", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("firstTime", firstTimeOk);
		editor.commit();
	}

	public static boolean getFirstTimeOk(Context mContext){
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("guid_data", Activity.MODE_PRIVATE);
		boolean firstTimeOk = mySharedPreferences.getBoolean("firstTime", false);
		return firstTimeOk;
	}

	public static boolean getGuideOk(Context mContext){
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("guid_data", Activity.MODE_PRIVATE);
		boolean guideOk = mySharedPreferences.getBoolean("guideok", false);
		return guideOk;
	}

	public static int getGuideSex(Context mContext){
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("guid_data", Activity.MODE_PRIVATE);
		int sex = mySharedPreferences.getInt("sex", 0);
		return sex;
	}

	public static int getGuideFavSport(Context mContext){
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("guid_data", Activity.MODE_PRIVATE);
		int favSport = mySharedPreferences.getInt("favsport", 0);
		return favSport;
	}
}

package com.valdarel.sportsbar.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * Keeps the activities that register themselves while they live.
 */
public class ActivityManagerHelper {

	private static final ActivityManagerHelper INSTANCE = new ActivityManagerHelper();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityManagerHelper getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}

/*
 * Keeps one static list of activities, shared by the whole process. addActivity appends to it.
 * finishAll finishes each activity that is not already finishing, then empties the list so a later
 * flow starts with none.
 */
package com.garberia.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of a multi-step flow (adding a family), so its last step can close them all.
 */
public final class AppManager {
	private static final AppManager instance = new AppManager();
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}

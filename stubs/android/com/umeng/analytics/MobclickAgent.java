package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics' page-session agent: plain no-ops, no analytics service is rebuilt. */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

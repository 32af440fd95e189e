package com.umeng.update;

import android.content.Context;

/** Stand-in for Umeng's app-update check: a plain no-op, no update service is rebuilt. */
public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}

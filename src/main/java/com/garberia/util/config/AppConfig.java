/*
 * Keeps one process-wide holder of the application context, made by the first init call and
 * ignored by later ones, so getDefaultSetting can read the unit type through AppSettings without a
 * caller passing a context; getInstance returns null until init has run.
 */
package com.garberia.util.config;

import android.content.Context;

import com.garberia.util.AppSettings;

/**
 * Holds the application context once LoadPage has started, for code that has no context at hand.
 */
public class AppConfig {
	private static AppConfig instance;
	private final Context context;

	private AppConfig(Context context) {
		// Keeping the application context instead of the given one stops a short-lived activity
		// from being held by the static instance.
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new AppConfig(context);
		}
	}

	public static AppConfig getInstance() {
		return instance;
	}

	/** The unit system the first launch chose (1 metric, 2 imperial). */
	public int getDefaultSetting() {
		return AppSettings.getUnitType(context);
	}
}

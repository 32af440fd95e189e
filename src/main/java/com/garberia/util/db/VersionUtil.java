/*
 * Reads the installed app's versionCode from PackageManager for use as the database version.
 */
package com.garberia.util.db;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtil {
	/** The app's versionCode, which is also the database version. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup of its own package fails, version 1 is used.
			return 1;
		}
	}
}

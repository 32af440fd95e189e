/*
 * Dialog button listener that opens system settings from the stored context so the user can turn
 * on a network.
 */
package com.garberia.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
	/**
	 * Used to start the settings activity; the intent has no FLAG_ACTIVITY_NEW_TASK, so this
	 * should be an Activity context.
	 */
	final Context context;

	public SettingsClickListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		// API levels above 10 open the main settings screen; level 10 and below open wireless
		// settings.
		if (Build.VERSION.SDK_INT > 10) {// apilevel>10
			// 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
			this.context.startActivity(new Intent(
					Settings.ACTION_SETTINGS));
		} else {
			this.context.startActivity(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}

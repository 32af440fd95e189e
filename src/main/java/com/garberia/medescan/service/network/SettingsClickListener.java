/*
 * Opens a system settings screen, using the context it was built with, when the OK button of the
 * no-network dialog is pressed.
 */
package com.garberia.medescan.service.network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {

	final Context		context;

	SettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// When SDK_INT is 11 or higher, the general settings screen opens; at 10 or below, the
		// wireless settings screen opens instead.
		if (Build.VERSION.SDK_INT > 10) {
			this.context.startActivity(new Intent(Settings.ACTION_SETTINGS));
		} else {
			this.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}

	}

}

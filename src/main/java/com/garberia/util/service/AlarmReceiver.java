/*
 * Turns an alarm broadcast into the AlarmAlartActivity screen, copying all of the broadcast's
 * extras onto the new intent.
 */
package com.garberia.util.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by a reminder's alarm. Opens the ringing screen with the alarm's extras, which carry the
 * reminder's "id".
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alert = new Intent(context, AlarmAlartActivity.class);
		alert.putExtras(intent);
		// A receiver's context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alert);
	}
}

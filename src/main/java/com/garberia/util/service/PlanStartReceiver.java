/*
 * Hands the broadcast off to StartAlarmService and passes on none of its extras.
 */
package com.garberia.util.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the planner alarm. Starts StartAlarmService, which re-arms every enabled reminder.
 */
public class PlanStartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The work runs in the service because onReceive must return quickly.
		context.startService(new Intent(context, StartAlarmService.class));
	}
}

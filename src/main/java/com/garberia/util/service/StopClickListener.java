/*
 * Stop button on the alert screen. It silences the alert, cancels the fired reminder's pending
 * broadcast, and finishes the screen with a toast. The stored reminder is not changed, so a later
 * StartAlarmService run sets it again while it stays enabled.
 */
package com.garberia.util.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garberia.medescan.R;

final class StopClickListener implements View.OnClickListener {
	final AlarmAlartActivity activity;

	StopClickListener(AlarmAlartActivity paramAlarmAlartActivity) {
		this.activity = paramAlarmAlartActivity;
	}

	public final void onClick(View paramView) {
		if (this.activity.player != null) {
			this.activity.player.release();
		}
		if (this.activity.vibrateMode == 1) {
			this.activity.vibrator.cancel();
		}
		Log.v("test", "closeLoop");
		Intent intent = new Intent(this.activity, AlarmReceiver.class);

		// PendingIntent matching ignores extras, so the reminder's id is the request code, as
		// StartAlarmService uses it.
		PendingIntent mPendingIntent = PendingIntent.getBroadcast(
				this.activity, this.activity.remindId, intent, 0);
		Log.v("test", "am.cancel() id:" + this.activity.remindId);
		// Uses the AlarmManager that the activity fetched in onCreate.
		this.activity.alarmManager.cancel(mPendingIntent);
		this.activity.finish();
		Toast.makeText(this.activity,
				this.activity.getString(R.string.alarm_toast_remind_out),
				Toast.LENGTH_SHORT).show();
	}
}

/*
 * Timer task that the alert screen schedules six seconds ahead; it runs on the Timer's thread,
 * silences the alert and finishes the screen.
 */
package com.garberia.util.service;

import android.util.Log;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
	final AlarmAlartActivity activity;

	TimeoutTask(AlarmAlartActivity paramAlarmAlartActivity) {
		this.activity = paramAlarmAlartActivity;
	}

	public final void run() {
		Log.v("test", "###################### run()");
		if (this.activity.player != null) {
			this.activity.player.release();
		}
		if (this.activity.vibrateMode == 1) {
			this.activity.vibrator.cancel();
		}
		this.activity.finish();
	}
}

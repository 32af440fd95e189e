package com.garberia.util.service;

import android.telephony.PhoneStateListener;

/**
 * Registered for call-state changes while the alert is showing. Any state other than ringing is
 * ignored.
 */
public final class CallStateListener extends PhoneStateListener {
	final AlarmAlartActivity activity;

	public CallStateListener(AlarmAlartActivity paramAlarmAlartActivity) {
		this.activity = paramAlarmAlartActivity;
	}

	public final void onCallStateChanged(int paramInt, String paramString) {
		// 1 == ringing: stop the alarm when a call comes in
		if (paramInt == 1) {
			if (this.activity.player != null) {
				this.activity.player.release();
			}
			if (this.activity.vibrateMode == 1) {
				this.activity.vibrator.cancel();
			}
			this.activity.finish();
		}
	}
}

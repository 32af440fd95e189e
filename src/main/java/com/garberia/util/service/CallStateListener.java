/*
 * Phone-state listener registered by the alert screen. When an incoming call starts ringing, it
 * releases the ring, cancels the vibration when vibrateMode is 1, and finishes the screen, whose
 * finish also unregisters this listener.
 */
package com.garberia.util.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class CallStateListener extends PhoneStateListener {
	final AlarmAlartActivity activity;

	public CallStateListener(AlarmAlartActivity paramAlarmAlartActivity) {
		this.activity = paramAlarmAlartActivity;
	}

	public final void onCallStateChanged(int state, String incomingNumber) {
		// stop the alarm when a call comes in
		if (state == TelephonyManager.CALL_STATE_RINGING) {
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

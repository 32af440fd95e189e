/*
 * Timer task that clears alarmOn, calls playAlarm, then hides the OK view on the UI thread.
 */
package com.garberia.medescan.first;

import java.util.TimerTask;

final class HideOkTask extends TimerTask{
	
	final FirstMainActivity activity;

	HideOkTask(FirstMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		this.activity.alarmOn = Boolean.valueOf(false);
		this.activity.playAlarm();
		this.activity.runOnUiThread(new HideOkViewRunnable(this));
	}
}

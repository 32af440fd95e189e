/*
 * Timer task whose every run posts a fresh Message with what 3 to the activity's uiHandler, so the
 * triggered work runs on that handler's thread rather than the timer's.
 */
package com.garberia.medescan.first;

import android.os.Message;

import java.util.TimerTask;

final class ChartRefreshTask extends TimerTask {
	final FirstMainActivity activity;

	ChartRefreshTask(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Posts what=3; in FirstMainHandler that top-level code redraws records.
		Message message = new Message();
		message.what = 3;
		this.activity.uiHandler.sendMessage(message);
	}
}

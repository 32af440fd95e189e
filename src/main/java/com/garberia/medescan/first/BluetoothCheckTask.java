/*
 * Timer task that posts message code 1 to the activity's uiHandler, so the connection-state
 * refresh runs on the handler's thread instead of the timer's.
 */
package com.garberia.medescan.first;

import android.os.Message;

import java.util.TimerTask;

final class BluetoothCheckTask extends TimerTask {
	final FirstMainActivity activity;

	BluetoothCheckTask(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1;
		this.activity.uiHandler.sendMessage(message);
	}
}

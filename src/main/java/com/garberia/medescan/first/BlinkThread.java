package com.garberia.medescan.first;

import android.os.Message;

final class BlinkThread extends Thread {

	final FirstMainActivity activity;

	BlinkThread(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// toggles the alarm icon every 400 ms while blinking is on
		while (this.activity.keepBlinking) {
			// Holding soundEnabled false tells the handler a blink loop is already running.
			this.activity.soundEnabled = false;
			// blinkStep alternates 1, 0, 1. The loop stops only when keepBlinking turns false; an
			// interrupt does not end it.
			this.activity.blinkStep = (++this.activity.blinkCounter % 2);
			Message message = new Message();
			message.what = 5;
			this.activity.uiHandler.sendMessage(message);
			try {
				sleep(400L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}

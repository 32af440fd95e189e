/*
 * Runs 2000 ms after a successful submit: it closes the progress display, then sends 1234, which
 * BirthdayHandler treats as the signal to leave the flow.
 */
package com.garberia.medescan.first.family;

import com.garberia.util.ProgressHelper;

final class SubmitDoneRunnable implements Runnable {

	final BirthdayHandler handler;

	SubmitDoneRunnable(BirthdayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		ProgressHelper.dismissProgress();
		handler.activity.handler.sendEmptyMessage(1234);
	}
}

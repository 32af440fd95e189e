package com.garberia.medescan.first;

final class ResumeCheckRunnable implements Runnable {
	final FirstMainActivity activity;

	ResumeCheckRunnable(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Set before refreshTemperatureScale runs; the handler sets it back to false on each
		// reading.
		this.activity.clearCanvas = true;
		FirstMainActivity.refreshTemperatureScale(activity);
	}
}

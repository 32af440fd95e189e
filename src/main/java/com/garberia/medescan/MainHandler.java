package com.garberia.medescan;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// super runs first so that callbacks and handleMessage still work. Code 21 retries the
		// load with code 20 at most 4 times, and familyLoadRetries is never reset. Code 1113 is
		// ignored.
		switch (msg.what) {
		case 20:
			activity.runTempSyncTask();
			break;

		case 21:
			if (activity.familyLoadRetries < 4) {
				activity.familyLoadRetries++;
				activity.loadFamilyList(20);
			}
			break;

		case 12:
			activity.loadFamilyList(12);
			break;

		case 1113:
			break;
		}
	}
}

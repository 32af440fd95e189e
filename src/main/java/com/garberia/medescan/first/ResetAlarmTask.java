package com.garberia.medescan.first;

import java.util.TimerTask;

final class ResetAlarmTask extends TimerTask {

	final FirstMainActivity activity;

	ResetAlarmTask(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Resets only on every tenth run: resetTicks 0, 10, 20 reset; 1 to 9 do not.
		if (this.activity.resetTicks % 10 == 0) {
			this.activity.soundPlaying = false;
			FirstMainActivity.resetSoundState(activity);
		}
		this.activity.resetTicks += 1;
	}
}

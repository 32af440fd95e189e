/*
 * Plays the alarm sound chosen in settings, but only when the alarm is not on and both sound and
 * vibrate settings are enabled. It replaces any existing player with a new one.
 */
package com.garberia.medescan.first;

import android.media.MediaPlayer;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;

final class PlayAlarmRunnable implements Runnable {
	final FirstMainActivity activity;

	PlayAlarmRunnable(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// All three flags are read when this runs, not when it was posted.
		if ((!this.activity.alarmOn) && (this.activity.soundSetting) && (this.activity.vibrateSetting))
			try {
				int soundMode = AppSettings.getSoundIndex(this.activity);
				// Any previous player is stopped and released first, so a repeat call restarts the
				// sound instead of layering a second player.
				if (this.activity.alarmPlayer != null) {
					this.activity.alarmPlayer.stop();
					this.activity.alarmPlayer.release();
					this.activity.alarmPlayer = null;
				}
				if (this.activity.alarmPlayer == null) {
					// Sound indexes 1 to 5 pick a tone; any other value, including 0, falls back
					// to the first tone.
					switch (soundMode) {
					case 1:
						this.activity.alarmPlayer = MediaPlayer.create(this.activity.context, R.raw.high);
						break;
					case 2:
						this.activity.alarmPlayer = MediaPlayer.create(this.activity.context, R.raw.argon);
						break;
					case 3:
						this.activity.alarmPlayer = MediaPlayer.create(this.activity.context, R.raw.helium);
						break;
					case 4:
						this.activity.alarmPlayer = MediaPlayer.create(this.activity.context, R.raw.osmium);
						break;
					case 5:
						this.activity.alarmPlayer = MediaPlayer.create(this.activity.context, R.raw.platinum);
						break;
					default:
						this.activity.alarmPlayer = MediaPlayer.create(this.activity.context, R.raw.high);
						break;
					}

				}

				this.activity.alarmPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}

/*
 * Click handler that hides the temperature panel and family rows and shows the moment layout and
 * the sound-on button. It marks the reading deleted and stops any alarm sound.
 */
package com.garberia.medescan.first;

import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {
	final FirstMainActivity activity;

	HidePanelClickListener(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.paintRelativeLayout.setVisibility(View.GONE);
		this.activity.familyLayout.setVisibility(View.GONE);
		this.activity.momentLayout.setVisibility(View.VISIBLE);
		this.activity.soundOffButton.setVisibility(View.GONE);
		this.activity.soundOnButton.setVisibility(View.VISIBLE);
		this.activity.tempDeleted = true;

		// The player is stopped, released and set to null, and soundPlaying is cleared only when a
		// player exists.
		if (this.activity.alarmPlayer != null) {
			this.activity.alarmPlayer.stop();
			this.activity.alarmPlayer.release();
			this.activity.alarmPlayer = null;
			this.activity.soundPlaying = false;
		}
	}
}

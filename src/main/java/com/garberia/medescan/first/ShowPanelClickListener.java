package com.garberia.medescan.first;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
	final FirstMainActivity activity;

	ShowPanelClickListener(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The handler evaluates alarm limits only while paintRelativeLayout is VISIBLE, so showing
		// it re-enables alarms.
		this.activity.familyLayout.setVisibility(0);
		this.activity.paintRelativeLayout.setVisibility(0);
		this.activity.momentLayout.setVisibility(8);
		this.activity.soundOffButton.setVisibility(0);
		this.activity.soundOnButton.setVisibility(8);
		this.activity.tempDeleted = false;
	}
}

/*
 * Click handler that shows the temperature panel, family rows and sound-off button, hides the
 * moment layout and clears tempDeleted, reversing HidePanelClickListener.
 */
package com.garberia.medescan.first;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
	final FirstMainActivity activity;

	ShowPanelClickListener(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.familyLayout.setVisibility(View.VISIBLE);
		this.activity.paintRelativeLayout.setVisibility(View.VISIBLE);
		this.activity.momentLayout.setVisibility(View.GONE);
		this.activity.soundOffButton.setVisibility(View.VISIBLE);
		this.activity.soundOnButton.setVisibility(View.GONE);
		this.activity.tempDeleted = false;
	}
}

/*
 * Click listener that holds its RemindMainActivity and calls openAddRemind on every click,
 * ignoring which view was clicked.
 */
package com.garberia.medescan.remind;

import android.view.View;

/**
 * Click handler that also opens the add-remind screen.
 */
final class EmptyAddClickListener implements View.OnClickListener {

	/**
	 * Constructor
	 */
	EmptyAddClickListener(final RemindMainActivity activity) {
		this.activity = activity;
	}
	
	final RemindMainActivity activity;
	
	@Override
	public final void onClick(final View v) {
		activity.openAddRemind();
	}

}

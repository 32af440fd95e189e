/*
 * Click listener that forwards every click, whatever the view, to
 * RemindMainActivity.openAddRemind. It keeps no state besides the activity passed to its
 * constructor.
 */
package com.garberia.medescan.remind;

import android.view.View;

/**
 * Click handler that opens the add-remind screen, the same action as EmptyAddClickListener.
 */
final class TitleAddClickListener implements View.OnClickListener {

	/**
	 * Constructor
	 */
	TitleAddClickListener(final RemindMainActivity activity) {
		this.activity = activity;
	}

    final RemindMainActivity activity;
    
    @Override
    public final void onClick(final View v) {
        activity.openAddRemind();
    }

}

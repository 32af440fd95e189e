package com.garberia.medescan.remind;

import android.view.View;

/**
 * Click handler that opens the add-remind screen, the same action as RemindMainRetryListener.
 */
final class RemindMainRefreshListener implements View.OnClickListener {

	/**
	 * Constructor
	 */
	RemindMainRefreshListener(final RemindMainActivity activity) {
		this.activity = activity;
	}

    final RemindMainActivity activity;
    
    @Override
    public final void onClick(final View v) {
        activity.openAddRemind();
    }

}

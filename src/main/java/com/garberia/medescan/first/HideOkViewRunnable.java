/*
 * Hides the OK view of the task's activity; run on the UI thread by HideOkTask.
 */
package com.garberia.medescan.first;

import android.view.View;

import com.garberia.medescan.R;

final class HideOkViewRunnable implements Runnable {
	final HideOkTask task;

	HideOkViewRunnable(HideOkTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.activity.findViewById(R.id.fiset_activity_sount_ok)
				.setVisibility(View.GONE);
	}
}

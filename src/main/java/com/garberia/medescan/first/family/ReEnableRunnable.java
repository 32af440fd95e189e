/*
 * Ends the three-second lock that FamilyLoadTask puts on the family list, enabling the list again
 * and calling resetHeader.
 */
package com.garberia.medescan.first.family;

final class ReEnableRunnable implements Runnable {

	final FamilyLoadTask task;

	ReEnableRunnable(FamilyLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.listView.setEnabled(true);
		task.activity.listView.resetHeader();
	}
}

package com.garberia.medescan.first.family;

import com.garberia.util.RefreshListener;

// Refresh callback for family data updates
final class FamilyReloadCallback implements RefreshListener {
	
	final FamilyMainActivity mainActivity;

	FamilyReloadCallback(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	/**
	 * AsyncTask instances run only once, so each refresh creates a new FamilyLoadTask.
	 */
	@Override
	public void onRefresh() {
		// Start family list reload when refresh is triggered
		new FamilyLoadTask(mainActivity).execute();
	}
}

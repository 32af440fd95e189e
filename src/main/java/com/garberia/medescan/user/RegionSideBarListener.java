/*
 * Scrolls the region list to the first item for the letter touched on the side bar, using the
 * adapter's section lookup; a -1 position leaves the list where it is.
 */
package com.garberia.medescan.user;

import com.garberia.medescan.user.myview.LetterChangeListener;

final class RegionSideBarListener implements LetterChangeListener {
	RegionSideBarListener(UserRegionSelectActivity activity) {
		this.activity = activity;
	}

	final UserRegionSelectActivity activity;

	@Override
	public final void onSectionSelected(String s) {
		// to select item in the listview
		int position = activity.regionAdapter.getPositionForSection(s
				.charAt(0));
		if (position != -1) {
			activity.regionListView.setSelection(position);
		}
	}

}

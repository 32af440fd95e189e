package com.garberia.medescan.first.family;

import android.view.View;
import android.widget.AdapterView;

// Long click listener for family list items to trigger deletion dialog
final class FamilyItemLongClickListener
		implements AdapterView.OnItemLongClickListener {
	
	final FamilyMainActivity mainActivity; // Reference to the parent activity

	FamilyItemLongClickListener(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Adjust position to account for the list header
		position--;
		// Show deletion dialog if position is valid
		if (position < mainActivity.familyList.size()) {
			// The position is shifted by one for the header row. Rows past the family list are
			// ignored.
			mainActivity.position = position;
			// Display dialog with deletion options
			FamilyMainActivity.showDeleteDialog(mainActivity);
		}
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
}

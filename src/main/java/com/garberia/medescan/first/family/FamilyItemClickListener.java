package com.garberia.medescan.first.family;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.updateuser.UpdateUserActivity;
import com.garberia.util.AppSettings;

// Click listener for family list items to handle selection and edit operations
final class FamilyItemClickListener implements AdapterView.OnItemClickListener {
	
	final FamilyMainActivity mainActivity; // Reference to the parent activity

	FamilyItemClickListener(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Normal mode selects a family and closes the screen. Edit mode opens the member editor
		// instead. EditModeToggleClickListener flips fromEdit.
		if (!mainActivity.fromEdit) {
			// Ignore clicks while the delete dialog is showing
			if (mainActivity.deleteDialog != null && mainActivity.deleteDialog.isShowing())
				return;

			// Handle family selection when not from first-time setup
			if (mainActivity.getIntent().getIntExtra("Activity", 0) != 1) {
				// Adjust position to account for the list header.
				position--;
				// Launched with "Activity" 1, taps do nothing. Otherwise the header-adjusted index
				// becomes the current family.
				if (position < mainActivity.familyList.size()) {
					// Store selected family index in app settings for reference by other modules.
					AppSettings.setCurrentFamilyIndex(mainActivity.context, position);
					// Close family management screen and return to parent activity.
					mainActivity.finish();
				}
			}
		} else { // In edit mode, open the family member update screen
			// Adjust position and launch user update activity if valid.
			position--;
			if (position < mainActivity.familyList.size()) {
				Intent userEditIntent = new Intent(mainActivity.context, UpdateUserActivity.class);
				// The header-adjusted index into familyList.
				userEditIntent.putExtra("position", position);
				mainActivity.startActivity(userEditIntent);
				mainActivity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			}
		}

	}
}

package com.garberia.medescan.first.family;

import android.app.Activity;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.adapter.FamilyAdapter;

// Click listener for toggling between edit and normal mode for family management
final class EditModeToggleClickListener implements View.OnClickListener {
	
	final FamilyMainActivity mainActivity; // Reference to the parent activity

	EditModeToggleClickListener(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	@Override
	public void onClick(View v) {
		// Toggle between edit and normal mode based on current state
		if (!mainActivity.fromEdit) {
			// Switch to edit mode
			mainActivity.editToggleText.setText(mainActivity.getString(R.string.first_family_title_right_tv_carry_out));
			// The edit flag is fixed when FamilyAdapter is built, so each toggle creates a new
			// adapter.
			mainActivity.fromEdit = true;
			// Create new adapter with edit mode enabled
			mainActivity.listAdapter = new FamilyAdapter((Activity) mainActivity.context, mainActivity.familyList, mainActivity.fromEdit);
		} else {
			// Switch to normal mode
			mainActivity.editToggleText.setText(mainActivity.getString(R.string.first_family_title_right_tv_edit));
			mainActivity.fromEdit = false;
			// Create new adapter with edit mode disabled
			mainActivity.listAdapter = new FamilyAdapter((Activity) mainActivity.context, mainActivity.familyList, mainActivity.fromEdit);
		}
		// Update the list view with the new adapter and refresh the display
		mainActivity.listView.setAdapter(mainActivity.listAdapter);
		// fromEdit also switches FamilyItemClickListener between select and edit behaviour.
		mainActivity.listAdapter.notifyDataSetChanged();

	}
}

package com.garberia.medescan.first.family;

import android.content.Intent;
import android.view.View;

import com.garberia.medescan.R;

// Click listener for add member menu button in action bar
final class AddMemberMenuClickListener implements View.OnClickListener {
	
	/**
	 * Same flow as AddMemberClickListener, from the action bar button.
	 */
	final FamilyMainActivity mainActivity; // Reference to the parent activity

	AddMemberMenuClickListener(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	@Override
	public void onClick(View v) {
		// Launch the name capture activity for new family member creation
		Intent navigationIntent = new Intent(mainActivity, AddNameActivity.class);
		// 1 marks an add.
		navigationIntent.putExtra("add", 1); // Flag indicating add operation
		mainActivity.startActivity(navigationIntent);
		// Apply transition animation
		mainActivity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}

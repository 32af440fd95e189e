package com.garberia.medescan.first.family;

import android.content.Intent;
import android.view.View;

import com.garberia.medescan.R;

// Click listener for add member button in the family dialog
final class AddMemberClickListener
		implements View.OnClickListener {
	
	/**
	 * Starts adding a member from the family dialog button.
	 */
	final FamilyMainActivity mainActivity; // Reference to the parent activity

	AddMemberClickListener(FamilyMainActivity activityInstance) {
		this.mainActivity = activityInstance;
	}

	@Override
	public void onClick(View v) {
		// Launch the name capture activity for new family member creation
		Intent navigationIntent = new Intent(mainActivity, AddNameActivity.class);
		// 1 marks an add. The later steps pass their own value on under "add".
		navigationIntent.putExtra("add", 1); // Flag indicating add operation
		mainActivity.startActivity(navigationIntent);
		mainActivity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}

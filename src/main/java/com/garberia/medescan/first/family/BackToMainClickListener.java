package com.garberia.medescan.first.family;

import android.content.Intent;
import android.view.View;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;

// Click listener for back button in family management screen
final class BackToMainClickListener implements View.OnClickListener {
	
	final FamilyMainActivity mainActivity; // Reference to the parent activity

	BackToMainClickListener(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	@Override
	public void onClick(View v) {
		// Create intent to launch the main activity and navigate back
		Intent mainActivityIntent = new Intent(mainActivity, MainActivity.class);
		// overridePendingTransition follows finish so the back animation applies to this exit.
		mainActivity.startActivity(mainActivityIntent);
		// Close current activity
		mainActivity.finish();
		// Apply left-to-right slide animation for back navigation
		mainActivity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
	}
}

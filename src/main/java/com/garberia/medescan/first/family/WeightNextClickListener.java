package com.garberia.medescan.first.family;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;

/**
 * Stores the chosen weight in kg, then moves on to the birthday step.
 */
final class WeightNextClickListener implements View.OnClickListener {

	final AddWeightActivity weightActivity; // reference to the enclosing Activity

	WeightNextClickListener(AddWeightActivity activityInstance) {this.weightActivity = activityInstance;}

	// handles click events on the weight next button
	@Override
	public final void onClick(View v) {
		// Check the current weight unit setting and store the weight
		// accordingly
		if (AppSettings.getWeightUnit(weightActivity.context) == 1) {
			// If unit is kg, store the weight value directly
			weightActivity.family.setWeight(weightActivity.weightValue);
		} else {
			// If unit is pounds, convert to kg before storing
			Log.v("test", "weightValue::" + weightActivity.weightValue);
			// Pounds are converted at 0.4535924 kg each. For example, 150 lb is 68.03886 before
			// roundTo3Decimals. This log repeats the conversion stored below.
			Log.v("test", "UnitUtils.FloatFormat3(UnitUtils.Bl2kg(weightValue))::" + UnitConverter.roundTo3Decimals(
							weightActivity.weightValue * 0.4535924F));
			weightActivity.family.setWeight(UnitConverter.roundTo3Decimals(weightActivity.weightValue * 0.4535924F));
		}

		// Create intent to navigate to next activity (AddBirthdayActivity)
		Intent intent = new Intent(weightActivity.context,
				AddBirthdayActivity.class);
		// addMode is passed on under the same "add" key.
		intent.putExtra("add", weightActivity.addMode); // Pass the add mode as extra data
		weightActivity.startActivity(intent); // Start the next activity
		// Set custom transition animation
		weightActivity.overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
	}
}

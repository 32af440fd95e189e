package com.garberia.medescan.first.family;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;

/**
 * Stores the chosen height on the family, then moves on to the weight step.
 */
final class HeightNextClickListener implements View.OnClickListener {
	
	final AddHeightActivity heightActivity;

	HeightNextClickListener(AddHeightActivity activityInstance) {this.heightActivity = activityInstance;}

	@Override
	public final void onClick(View v) {
		// Log current height for debugging purposes
		Log.e("test", "heightValue::" + heightActivity.currentHeight);

		// Determine height unit from user preferences and convert accordingly
		if (AppSettings.getHeightUnit(heightActivity.context) == 1) {
			// Unit 1 stores currentHeight as is.
			heightActivity.family.setHeight(heightActivity.currentHeight);
		} else {
			// Otherwise currentHeight is in tenths of an inch (snapHeight shows it divided by 10).
			// For example, 700 is 70.0 in × 2.54 = 177.8.
			heightActivity.family.setHeight(UnitConverter
					.roundTo3Decimals(heightActivity.currentHeight / 10.0F * 2.54F));

			// Log converted height value for debugging
			Log.e("test", "family:::" + heightActivity.family.getHeight());
		}

		// Navigate to AddWeightActivity and pass current operation mode
		Intent navigationIntent = new Intent(heightActivity.context,
				AddWeightActivity.class);
		// The add flag is passed on unchanged under "add".
		navigationIntent.putExtra("add", heightActivity.addFlag);
		heightActivity.startActivity(navigationIntent);

		// Apply right-to-left slide animation for forward navigation
		heightActivity.overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
	}
}

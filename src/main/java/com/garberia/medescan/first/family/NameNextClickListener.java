package com.garberia.medescan.first.family;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.garberia.medescan.R;

/**
 * Validates the name, saves it, then moves on to the photo step. Nothing is saved or navigated
 * when validation fails.
 */
final class NameNextClickListener implements View.OnClickListener {
	
	final AddNameActivity nameActivity; // Reference to the parent activity

	NameNextClickListener(AddNameActivity activityInstance) {this.nameActivity = activityInstance;}

	@Override
	public void onClick(View v) {
		// Check if name field is empty and show validation error
		if (nameActivity.nameEdit.getText().toString() == null
				|| nameActivity.nameEdit.getText().toString().length() == 0) {
			// An empty field shows a toast and a shake. A name of only spaces has a non-zero
			// length and passes this check.
			Toast.makeText(nameActivity.context, nameActivity.context.getResources().getString(R.string.activity_first_family_editor_name), Toast.LENGTH_SHORT)
					.show();
			// Apply shake animation to indicate validation error
			nameActivity.nameEdit.startAnimation(AnimationUtils.loadAnimation(nameActivity.context, R.anim.shake));
		} else if (AddNameActivity.containsSpecialChar(nameActivity.nameEdit
				.getText().toString())) { // Check for special characters in the name
			// Show toast for invalid characters in name
			Toast.makeText(nameActivity.context,
							nameActivity.context.getResources()
									.getString(R.string.activity_first_family_update_editor),
							Toast.LENGTH_SHORT).show();
		} else {
			// Save valid name to family object
			nameActivity.family.setName(nameActivity.nameEdit.getText().toString());
			// Pass the family object to the family manager
			nameActivity.config.saveFamily(nameActivity.family);
			// Navigate to the AddPhotoActivity
			Intent navigationIntent = new Intent(nameActivity.context, AddPhotoActivity.class);
			// The add/update flag is passed on under the same key each step uses.
			navigationIntent.putExtra("add", nameActivity.addFlag); // Pass the add/update flag

			// Start next activity and apply animation
			nameActivity.startActivity(navigationIntent);
			// saveFamily has already run when the photo step starts.
			nameActivity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		}
	}
}

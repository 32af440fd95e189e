package com.garberia.medescan.first.family;

import android.view.View;

import com.garberia.util.display.PhotoHelper;

/**
 * Camera option of the photo pick dialog.
 */
final class PhotoTakeClickListener implements View.OnClickListener {
	
	final AddPhotoActivity photoActivity; // Reference to the parent activity

	PhotoTakeClickListener(AddPhotoActivity activityInstance) {this.photoActivity = activityInstance;}

	/**
	 * Each tap gets a fresh name with ".jpg" appended. takePhoto receives it, and the dialog
	 * closes after capture starts.
	 */
	@Override
	public void onClick(View v) {
		// Generate a new file name for the photo
		photoActivity.photoFileName = AddPhotoActivity.newPhotoName() + ".jpg"; // Stores selected photo filename for later use
		// Delegate to camera utility to start taking a photo
		PhotoHelper.takePhoto(photoActivity, photoActivity.photoFileName);
		// Close the dialog after initiating photo capture
		photoActivity.pickDialog.dismiss();
	}
}

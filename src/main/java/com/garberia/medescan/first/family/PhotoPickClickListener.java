package com.garberia.medescan.first.family;

import android.view.View;

import com.garberia.util.display.PhotoHelper;

// Click listener for choosing a photo from the device's gallery
final class PhotoPickClickListener implements View.OnClickListener {
	
	/**
	 * Gallery option of the photo pick dialog.
	 */
	final AddPhotoActivity photoActivity; // Reference to the parent activity

	PhotoPickClickListener(AddPhotoActivity activityInstance) {this.photoActivity = activityInstance;}

	/**
	 * A fresh name is stored on photoFileName here as well. pickPhoto receives only the activity,
	 * and the dialog closes after picking starts.
	 */
	@Override
	public void onClick(View v) {
		// Generate a new file name for the photo
		photoActivity.photoFileName = AddPhotoActivity.newPhotoName() + ".jpg"; // Stores selected photo filename for later use
		// Delegate to gallery utility to start picking a photo
		PhotoHelper.pickFromAlbum(photoActivity);
		// Close the dialog after initiating photo selection
		photoActivity.pickDialog.dismiss();
	}
}

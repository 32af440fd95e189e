package com.garberia.medescan.first.family;

import android.content.DialogInterface;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.NetworkUtils;
import com.garberia.util.ProgressHelper;
import com.garberia.util.entity.Family;

// Dialog click listener for confirming family member deletion
final class DeleteConfirmDialogListener
		implements DialogInterface.OnClickListener {
	
	final FamilyMainActivity mainActivity; // Reference to the parent activity

	DeleteConfirmDialogListener(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	/**
	 * which is not checked: any button using this listener starts the delete.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Close the dialog after user selection
		mainActivity.deleteDialog.dismiss();

		// Check network connectivity before attempting deletion
		if (NetworkUtils.isNetworkAvailable(mainActivity)) {
			// Show progress dialog during deletion operation
			ProgressHelper.showProgress(mainActivity, R.string.first_family_deleteing_user);
			// Get the family ID to delete
			mainActivity.deleteFamilyId = ((Family) mainActivity.familyList.get(mainActivity.position)).getFamilyId();
			// Start the deletion process
			FamilyMainActivity.startDeleteTask(mainActivity);
		} else {
			// Show error toast when no network is available
			Toast.makeText(mainActivity, R.string.checknet_delete_user, Toast.LENGTH_LONG).show();
		}
	}
}

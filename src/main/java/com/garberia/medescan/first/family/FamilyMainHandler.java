package com.garberia.medescan.first.family;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.ProgressHelper;
import com.garberia.util.sync.ErrorMessages;

// Message handler for family management operations and UI updates
final class FamilyMainHandler extends Handler {
	
	/**
	 * Handles results from DeleteFamilyRunnable and list reload requests on the handler's thread.
	 */
	final FamilyMainActivity mainActivity;

	FamilyMainHandler(FamilyMainActivity activityInstance) {this.mainActivity = activityInstance;}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ProgressHelper.showMessageAndDismiss(R.string.first_family_delete_user_suceed);
			// Refresh family list after a successful delete
			mainActivity.initData();
			// Success reloads the list and rebinds the listeners.
			mainActivity.initListeners();
			break;
		case 1:
			// obj is unboxed as an Integer; any other type throws ClassCastException.
			int errcode = (Integer) msg.obj;
			Toast.makeText(mainActivity.context, ErrorMessages.getErrorMessage(mainActivity.context, errcode),
					Toast.LENGTH_SHORT).show();
			ProgressHelper.showMessageAndDismiss(R.string.first_family_delete_user_fail);
			break;
		// 12 reloads without showing a message.
		case 12:
			// Refresh family list with updated data
			mainActivity.initData();
			mainActivity.initListeners();
			break;
		default:
			break;
		}
	}
}

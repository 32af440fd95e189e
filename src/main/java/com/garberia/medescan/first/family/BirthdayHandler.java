/*
 * Turns AddBirthdayActivity's submit outcome into UI: code 0 is success, 1234 means leave the add
 * flow, and any other code is a failure. On success it shows the submitted state and disables
 * dateButton. After 2000 ms it runs SubmitDoneRunnable, which sends 1234 through the activity's
 * handler.
 */
package com.garberia.medescan.first.family;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.util.AppManager;
import com.garberia.util.ProgressHelper;

final class BirthdayHandler extends Handler {

	final AddBirthdayActivity activity;

	BirthdayHandler(AddBirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			ProgressHelper.showSubmitted();
			activity.dateButton.setClickable(false);
			postDelayed(new SubmitDoneRunnable(this), 2000);
		}
		else if (msg.what == 1234) {
			// addFlag 1 goes back to FamilyMainActivity; any other value opens MainActivity with
			// isGuestMode false and from 2.
			if (activity.addFlag == 1) {
				Intent it = new Intent(activity, FamilyMainActivity.class);
				activity.startActivity(it);
			}
			else {
				Intent it = new Intent();
				it.setClass(activity, MainActivity.class);
				it.putExtra("isGuestMode", false);
				it.putExtra("from", 2);
				activity.startActivity(it);
			}

			activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			// This also finishes the add screens, which register with AppManager in their
			// initData, before this activity finishes itself.
			AppManager.getInstance().finishAll();
			activity.finish();
			activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		}
		else {
			ProgressHelper.showMessageAndDismiss(R.string.first_family_add_tip_no_submited);
			// Only these six codes get a specific toast; any other code shows just the generic
			// failure message.
			switch (msg.what) {
			case 19:
				activity.showToast(R.string.first_family_add_tip_no_submited_19);
				break;
			case 20:
				activity.showToast(R.string.first_family_add_tip_no_submited_20);
				break;
			case 24:
				activity.showToast(R.string.first_family_add_tip_no_submited_24);
				break;
			case 6:
				activity.showToast(R.string.first_family_add_tip_no_submited_6);
				break;
			case 9:
				activity.showToast(R.string.first_family_add_tip_no_submited_9);
				break;
			case 10001:
				activity.showToast(R.string.first_family_add_tip_no_submited_10001);
				break;
			}
		}
	}
}

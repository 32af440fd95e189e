/*
 * Stores the chosen birthday in the Family before checking the network, so the value is kept even
 * offline. It calls submit only when a network is available; otherwise it shows the check-network
 * toast.
 */
package com.garberia.medescan.first.family;

import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.NetworkUtils;

final class BirthdaySaveListener implements View.OnClickListener {

	final AddBirthdayActivity activity;

	BirthdaySaveListener(AddBirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.family.setBirthday(activity.getBirthdayString());
		if (NetworkUtils.isNetworkAvailable(activity.context)) {
			activity.submit();
		}
		else {
			activity.showToast(R.string.checknet_add_user);
		}
	}
}

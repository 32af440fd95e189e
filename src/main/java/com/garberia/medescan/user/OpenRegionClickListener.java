/*
 * Opens UserRegionSelectActivity for a result under request code 100; the chosen region comes back
 * through the activity-result callback with result code 20, set by RegionItemClickListener.
 */
package com.garberia.medescan.user;

import android.content.Intent;
import android.view.View;

import com.garberia.medescan.R;

/**
 * 打开国家和地区界面
 * */
final class OpenRegionClickListener implements View.OnClickListener {
	OpenRegionClickListener(UserRegisterActivity userregisteractivity) {
		activity = userregisteractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, UserRegionSelectActivity.class);
		activity.startActivityForResult(intent, 100);
		activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}

	private final UserRegisterActivity activity;
}

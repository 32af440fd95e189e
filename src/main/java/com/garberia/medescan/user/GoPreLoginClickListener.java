/*
 * Opens UserPreLoginActivity and finishes the register activity, so pressing back does not return
 * to registration.
 */
package com.garberia.medescan.user;

import android.content.Intent;
import android.view.View;

/**
 * 进入新用户登陆界面
 * */
final class GoPreLoginClickListener implements View.OnClickListener {
	GoPreLoginClickListener(UserRegisterActivity userregisteractivity) {
		activity = userregisteractivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, UserPreLoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	private final UserRegisterActivity activity;
}

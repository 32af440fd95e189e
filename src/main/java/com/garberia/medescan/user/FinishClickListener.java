/*
 * Click listener that only finishes the UserRegisterSetPassWord screen, returning to the activity
 * beneath it in the back stack.
 */
package com.garberia.medescan.user;

import android.view.View;

/**
 * 设置或重置密码
 * */
final class FinishClickListener implements android.view.View.OnClickListener {
	FinishClickListener(UserRegisterSetPassWord userregistersetpassword) {
		activity = userregistersetpassword;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	private final UserRegisterSetPassWord activity;
}

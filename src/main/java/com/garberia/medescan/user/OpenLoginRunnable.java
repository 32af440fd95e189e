/*
 * PasswordResultHandler posts this one second after a successful password reset; it opens
 * UserLoginActivity, finishes the password screen and applies the right-to-left slide animation.
 */
package com.garberia.medescan.user;

import android.content.Intent;

import com.garberia.medescan.R;

/**
 * 重置密码后进入登录界面
 * */
final class OpenLoginRunnable implements Runnable {
	OpenLoginRunnable(PasswordResultHandler passwordresulthandler) {
		super();
		handler = passwordresulthandler;
	}

	public final void run() {
		Intent intent = new Intent(handler.activity.context, UserLoginActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();
		handler.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}

	private final PasswordResultHandler handler;
}

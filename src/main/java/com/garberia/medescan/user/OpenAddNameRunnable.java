/*
 * PasswordResultHandler posts this one second after a successful registration, so the success
 * message shows first. It then opens AddNameActivity, finishes the password screen and plays the
 * right-to-left slide.
 */
package com.garberia.medescan.user;

import android.content.Intent;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.AddNameActivity;

/**
 * 注册
 * */
final class OpenAddNameRunnable implements Runnable {
	OpenAddNameRunnable(PasswordResultHandler passwordresulthandler) {
		super();
		handler = passwordresulthandler;
	}

	public final void run() {
		Intent intent = new Intent(handler.activity.context, AddNameActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();
		handler.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}

	private final PasswordResultHandler handler;
}

/*
 * Text watcher for the nickname field of UserRegisterEmailActivity. afterTextChanged is its only
 * active callback, and it passes the activity's three edit fields to checkInputs.
 */
package com.garberia.medescan.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听填写邮箱
 * */
final class EmailRegisterNicknameWatcher implements TextWatcher {
	EmailRegisterNicknameWatcher(UserRegisterEmailActivity useremailregisteractivity) {
		super();
		activity = useremailregisteractivity;
	}

	public final void afterTextChanged(Editable editable) {
		// Same check as the other watchers: every edit rechecks email, nickname and password
		// together.
		activity.checkInputs(activity.emailEdit, activity.nicknameEdit, activity.passwordEdit);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	/**
	 * Set once in the constructor; the fields are read through it at call time, so they reflect
	 * the activity's current views.
	 */
	private final UserRegisterEmailActivity activity;
}

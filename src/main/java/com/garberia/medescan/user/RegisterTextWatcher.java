/*
 * Re-runs UserRegisterActivity.checkInput on the phone field after every edit and ignores its
 * result; the before-change and on-change callbacks do nothing.
 */
package com.garberia.medescan.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听填写手机号
 * */
final class RegisterTextWatcher implements TextWatcher {
	RegisterTextWatcher(UserRegisterActivity userregisteractivity) {
		super();
		activity = userregisteractivity;
	}

	public final void afterTextChanged(Editable editable) {
		UserRegisterActivity.checkInput(activity, activity.phoneEdit);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	private final UserRegisterActivity activity;
}

/*
 * Text watcher on the first password field of UserRegisterSetPassWord. Every finished edit passes
 * the activity, passwordEdit and confirmEdit to the static checkInputs, and the Editable is not
 * read.
 */
package com.garberia.medescan.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 设置或重置密码
 * */
final class SetPasswordInputWatcher implements TextWatcher {
	SetPasswordInputWatcher(UserRegisterSetPassWord userregistersetpassword) {
		super();
		activity = userregistersetpassword;
	}

	public final void afterTextChanged(Editable editable) {
		// Rechecks both password fields on every edit, so changing either one updates the same
		// combined state.
		UserRegisterSetPassWord.checkInputs(activity, activity.passwordEdit, activity.confirmEdit);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	private final UserRegisterSetPassWord activity;
}

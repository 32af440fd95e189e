/*
 * Text watcher for the password field of UserRegisterEmailActivity. It ignores the Editable and
 * the two earlier callbacks, and after each edit it calls checkInputs with the activity's three
 * edit fields.
 */
package com.garberia.medescan.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听填写邮箱
 * */
final class EmailRegisterPasswordWatcher implements TextWatcher {
	EmailRegisterPasswordWatcher(UserRegisterEmailActivity useremailregisteractivity) {
		super();
		activity = useremailregisteractivity;
	}

	public final void afterTextChanged(Editable editable) {
		// Rechecks all three fields after this field changes so the combined validity stays
		// current.
		activity.checkInputs(activity.emailEdit, activity.nicknameEdit, activity.passwordEdit);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	/**
	 * Set once in the constructor; each callback reads the activity's fields through it.
	 */
	private final UserRegisterEmailActivity activity;
}

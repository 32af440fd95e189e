/*
 * Text watcher for the email field of UserRegisterEmailActivity. Each edit hands emailEdit,
 * nicknameEdit and passwordEdit to checkInputs, while the Editable and the other two callbacks go
 * unused.
 */
package com.garberia.medescan.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听填写邮箱
 * */
final class EmailRegisterEmailWatcher implements TextWatcher {
	EmailRegisterEmailWatcher(UserRegisterEmailActivity useremailregisteractivity) {
		super();
		activity = useremailregisteractivity;
	}

	public final void afterTextChanged(Editable editable) {
		// Revalidates all three fields, not only the watched one, so the form state follows
		// whichever field changed last.
		activity.checkInputs(activity.emailEdit, activity.nicknameEdit, activity.passwordEdit);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) { }

	/**
	 * Set once in the constructor; the three fields are looked up through it on each call rather
	 * than stored here.
	 */
	private final UserRegisterEmailActivity activity;
}

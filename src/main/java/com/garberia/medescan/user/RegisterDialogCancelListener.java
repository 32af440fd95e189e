/*
 * Dialog button listener for UserRegisterActivity that dismisses the very dialog passed to
 * onClick, whichever button index arrives.
 */
package com.garberia.medescan.user;

import android.content.DialogInterface;

/**
 * 关闭对话框
 * */
final class RegisterDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	RegisterDialogCancelListener(UserRegisterActivity userregisteractivity) {
		activity = userregisteractivity;
	}

	/**
	 * Closes the confirm dialog without sending a code, and the typed number stays in place.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

	private final UserRegisterActivity activity;
}

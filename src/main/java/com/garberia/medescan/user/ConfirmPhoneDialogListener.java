/*
 * Handles the confirm button of the phone confirmation dialog built by RegisterClickListener: it
 * asks UserRegisterActivity to submit the stored number, then dismisses the dialog.
 */
package com.garberia.medescan.user;

import android.content.DialogInterface;

/**
 * 点击确定验证码，发送验证码
 * */
final class ConfirmPhoneDialogListener implements android.content.DialogInterface.OnClickListener {
	ConfirmPhoneDialogListener(UserRegisterActivity userregisteractivity, String phone) {
		activity = userregisteractivity;
		this.phone = phone;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		UserRegisterActivity.submitPhone(activity, phone);
		dialoginterface.dismiss();
	}

	private final UserRegisterActivity activity;
	private final String phone;
}

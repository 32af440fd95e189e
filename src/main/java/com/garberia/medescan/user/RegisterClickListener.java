/*
 * Validates the phone number on the register screen and, if it passes, shows a dialog asking the
 * user to confirm it. Confirming submits the number through ConfirmPhoneDialogListener; cancelling
 * goes to RegisterDialogCancelListener.
 */
package com.garberia.medescan.user;

import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.DialogBuilder;
import com.garberia.util.NetworkUtils;
import com.garberia.util.net.NetworkHelper;

/**
 * 进入验证码倒计时界面
 * */
final class RegisterClickListener implements View.OnClickListener {
	RegisterClickListener(UserRegisterActivity userregisteractivity) {
		activity = userregisteractivity;
	}

	public final void onClick(View view) {
		// The trimmed number is stored on the activity because SmsCodeHandler later reads
		// phoneNumber to open the verify screen.
		activity.phoneNumber = activity.phoneEdit.getText().toString().trim();
		String fullNumber = activity.regionCode + activity.phoneNumber;
		if (NetworkHelper.isNetworkAvailable(activity.activity) && UserRegisterActivity.checkInput(activity, activity.phoneEdit))
			if (!NetworkUtils.isNetworkAvailable(activity.context)) {
				UserRegisterActivity.showToast(activity, R.string.checknet_login);
			} else if (!UserRegisterActivity.matchesRegex(fullNumber, activity.phoneRegex)) {
				UserRegisterActivity.showToast(activity, R.string.user_register_phone_error);
			} else {
				DialogBuilder dialogbuilder = new DialogBuilder(activity.context);
				dialogbuilder.build();
				dialogbuilder.setTitleRes(R.string.user_register_dialog_tv_title);
				dialogbuilder.setRegisterContent();
				dialogbuilder.setMessage("+" + activity.regionCode + "  " + activity.phoneNumber);
				dialogbuilder.setPositiveButton(R.string.btn_ok, new ConfirmPhoneDialogListener(activity, activity.phoneNumber));
				dialogbuilder.setCancelButton(new RegisterDialogCancelListener(activity));
				dialogbuilder.show();
			}
	}

	private final UserRegisterActivity activity;
}

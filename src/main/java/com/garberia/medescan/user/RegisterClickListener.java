package com.garberia.medescan.user;

import android.content.Context;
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
		activity.unusedText = activity.phoneEdit.getText().toString().trim();
		// The region code goes in front of the trimmed number so the pair is matched as one
		// string; "44" and "7000" become "447000".
		String s = (new StringBuilder(String.valueOf(activity.regionCode))).append(activity.unusedText).toString();
		// Nothing happens unless the network is available and checkPhone passes. After that,
		// connectivity and the combined number each show their own error.
		if (NetworkHelper.isNetworkAvailable(activity.activity) && UserRegisterActivity.checkInput(activity, activity.phoneEdit))
			if (!NetworkUtils.isNetworkAvailable(activity.context)) {
				UserRegisterActivity.showToast(activity, R.string.checknet_login);
			} else if (!UserRegisterActivity.matchesRegex(s, activity.phoneRegex)) {
				UserRegisterActivity.showToast(activity, R.string.user_register_phone_error);
			} else {
				UserRegisterActivity userregisteractivity = activity;
				Context context = activity.context;
				String s1 = activity.regionCode;
				String s2 = activity.unusedText;
				DialogBuilder dialogbuilder = new DialogBuilder(context);
				dialogbuilder.build();
				dialogbuilder.setTitleRes(R.string.user_register_dialog_tv_title);
				dialogbuilder.setRegisterContent();
				// The number is shown as "+code  phone" for the user to confirm. Only the bare
				// phone, without the region, goes to the sender.
				dialogbuilder.setMessage((new StringBuilder("+")).append(s1).append("  ").append(s2).toString());
				dialogbuilder.setPositiveButton(R.string.btn_ok, new ConfirmPhoneDialogListener(userregisteractivity, s2));
				dialogbuilder.setCancelButton(new RegisterDialogCancelListener(userregisteractivity));
				dialogbuilder.show();
			}
	}

	private final UserRegisterActivity activity;
}

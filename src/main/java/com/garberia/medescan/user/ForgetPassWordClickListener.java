/*
 * Handles a tap on the forgot-password screen: it trims the typed phone number into the activity,
 * then requires two network checks (through two different helpers), updateVerifyButton and a
 * pattern match before calling verifyPhone. A pattern mismatch turns the tips text red with an
 * error message and switches the layout to the error background. A failed second network check
 * shows a toast.
 */
package com.garberia.medescan.user;

import android.util.Log;
import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.NetworkUtils;
import com.garberia.util.net.NetworkHelper;

/**
 * 单击事件的实现
 */
final class ForgetPassWordClickListener implements View.OnClickListener {
	ForgetPassWordClickListener(UserForgetPassWordActivity activity) {
		this.activity = activity;
	}

	final UserForgetPassWordActivity activity;

	@Override
	public final void onClick(View v) {
		// get the phone number
		activity.phoneNumber = activity.phoneEdit.getText().toString().trim();
		Log.v("UserForgetPassWordActivity::phoneString", activity.phoneNumber);
		// If this first network check or updateVerifyButton returns false, the tap does nothing
		// and shows no message.
		if (NetworkHelper.isNetworkAvailable(activity.activity)) {
			if (UserForgetPassWordActivity.updateVerifyButton(activity, activity.phoneEdit)) {
				if (NetworkUtils.isNetworkAvailable(activity.context)) {
					if (UserForgetPassWordActivity.matchesPattern(
							activity.phoneNumber, activity.phonePattern)) {
						UserForgetPassWordActivity.verifyPhone(activity,
								activity.phoneNumber
								);
					} else {
						activity.tipsView
								.setText(R.string.user_error_regist_phone_error);
						activity.tipsView.setTextColor(activity
								.getResources().getColor(R.color.bgRed));
						activity.layout.setBackgroundResource(
								R.drawable.user_login_layout_bg_shape_err);
					}
				} else {
					UserForgetPassWordActivity.showToast(activity,
							R.string.checknet_login);
				}
			}
		}
	}
}

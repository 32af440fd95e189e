/*
 * Watches the phone field of UserForgetPassWordActivity: after each edit it lets the activity
 * refresh the verify button, and it restores the default tip when the field is emptied.
 */
package com.garberia.medescan.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.garberia.medescan.R;

/**
 * 监听填写手机号
 * */
final class ForgetPasswordTextWatcher implements TextWatcher {
	ForgetPasswordTextWatcher(UserForgetPassWordActivity userforgetpasswordactivity) {
		super();
		activity = userforgetpasswordactivity;
	}

	public final void afterTextChanged(Editable editable) {
		UserForgetPassWordActivity.updateVerifyButton(activity, activity.phoneEdit);
		// Only an empty field resets the tip text, its gray color and the layout background; a
		// non-empty field keeps whatever tip was shown.
		if (activity.phoneEdit.getText().toString().equals("")) {
			activity.tipsView.setText(R.string.user_findpassword_tv_tip1);
			activity.tipsView.setTextColor(activity.getResources().getColor(R.color.textGray));
			activity.layout.setBackgroundResource(R.drawable.user_login_layout_bg_shape);
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	private final UserForgetPassWordActivity activity;
}

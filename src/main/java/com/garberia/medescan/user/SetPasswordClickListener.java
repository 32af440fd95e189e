/*
 * Handles the submit button of UserRegisterSetPassWord. After the activity's input checks and a
 * connectivity check, it requires the two trimmed password fields to match. It then either resets
 * the password or runs RegisterTask in the background under a progress indicator.
 */
package com.garberia.medescan.user;

import android.view.View;

import com.garberia.medescan.R;
import com.garberia.util.NetworkUtils;
import com.garberia.util.ProgressHelper;
import com.garberia.util.TaskExecutor;
import com.garberia.util.net.NetworkHelper;

/**
 * 根据条件判断，执行注册
 * */
final class SetPasswordClickListener implements android.view.View.OnClickListener {
	SetPasswordClickListener(UserRegisterSetPassWord userregistersetpassword) {
		activity = userregistersetpassword;
	}

	public final void onClick(View view) {
		// Both fields are trimmed, so leading and trailing spaces never become part of the
		// password.
		String password = activity.passwordEdit.getText().toString().trim();
		String confirm = activity.confirmEdit.getText().toString().trim();
		/* 网络检测 + 密码是否为空 + 网络连接检测 **/
		if (NetworkHelper.isNetworkAvailable(activity.activity) && UserRegisterSetPassWord.checkInputs(activity, activity.passwordEdit, activity.confirmEdit)) {
			if (!NetworkUtils.isNetworkAvailable(activity.context)) {
				UserRegisterSetPassWord.showToast(activity, R.string.checknet_login);
			} else if (!password.equals(confirm)) {
				//两次密码输入不一致
				UserRegisterSetPassWord.showToast(activity, R.string.user_password_tip3);
			} else if (password.equals(confirm)) {
				// Flag 1 marks a password reset, which goes to submitPassword; any other value
				// registers a new account with the phone and verification code held by the
				// activity.
				if (activity.flag == 1) {
					//重置密码
					UserRegisterSetPassWord.submitPassword(activity, activity.phone, activity.verifyCode, password);
				} else {
					//如果注册密码
					ProgressHelper.showProgress(activity, R.string.processing);
					TaskExecutor.execute(new RegisterTask(activity, activity.phone, activity.verifyCode, password));
				}
			} 
		} 
	}

	private final UserRegisterSetPassWord activity;
}

/*
 * Turns the codes that EmailRegisterTask posts through UserRegisterEmailActivity.sendMessage into
 * a result dialog on the handler's thread, dismissing the progress indicator first in every case.
 */
package com.garberia.medescan.user;

import android.os.Handler;
import android.os.Message;

import com.garberia.medescan.R;
import com.garberia.util.ProgressHelper;
import com.garberia.util.sync.ErrorMessages;

/**
 * 邮箱注册结果：提示成功或错误信息
 * */
class EmailRegisterHandler extends Handler {
	EmailRegisterHandler(UserRegisterEmailActivity useremailregisteractivity) {
		super();
		activity = useremailregisteractivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			ProgressHelper.dismissProgress();
			UserRegisterEmailActivity.showResultDialog(activity, activity.getString(R.string.activity_user_register_success), 0);
			break;
		case 2000:
			ProgressHelper.dismissProgress();
			UserRegisterEmailActivity.showResultDialog(activity, activity.getString(R.string.user_error_login_unknow_exception), 2000);
			break;
		// Any other value is a server err_code, which ErrorMessages maps to text; the dialog gets
		// 2000 as its type, the same as the no-response case.
		default:
			ProgressHelper.dismissProgress();
			UserRegisterEmailActivity.showResultDialog(activity, ErrorMessages.getErrorMessage(activity.context, message.what), 2000);
			break;
		}
	}

	private final UserRegisterEmailActivity activity;
}

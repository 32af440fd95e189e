/*
 * Handles the result of setting or resetting a password for UserRegisterSetPassWord on the
 * handler's thread. Code 0 shows a success message, then posts a delayed runnable on the
 * activity's handler that opens the next screen. Any other code dismisses the progress indicator
 * and shows a toast. Listed codes map to fixed strings; the rest go through ErrorMessages.
 */
package com.garberia.medescan.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.ProgressHelper;
import com.garberia.util.sync.ErrorMessages;

/**
 * 设置或重置密码的结果：成功后跳转，失败提示错误
 * */
class PasswordResultHandler extends Handler {
	PasswordResultHandler(UserRegisterSetPassWord userregistersetpassword) {
		super();
		activity = userregistersetpassword;
	}

	public void handleMessage(Message message) {
		if (message.what == 0) {
			// Flag 1 is the reset path, as in SetPasswordClickListener, and leads to the login
			// screen; any other flag means registration and leads to AddNameActivity.
			if (activity.flag == 1) {
				ProgressHelper.showMessageAndDismiss(R.string.user_find_password_reset_password_succeed);
				// The one-second delay keeps the success message on screen before the activity
				// finishes.
				activity.handler.postDelayed(new OpenLoginRunnable(this), 1000L);
			} else {
				ProgressHelper.showMessageAndDismiss(R.string.user_regist_succed);
				activity.handler.postDelayed(new OpenAddNameRunnable(this), 1000L);
			}
		} else {
			ProgressHelper.dismissProgress();
			switch(message.what) {
			
			// Codes not listed below, such as a server err_code unknown to this switch, fall back
			// to the shared ErrorMessages lookup.
			default:
				String errorMessage = ErrorMessages.getErrorMessage(activity.context, message.what);
				Toast.makeText(activity, String.valueOf(errorMessage), 1000).show();
			
				break;
			case 6:	
			
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_regist_no_procession);
			
				break;
			case 22:
			
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_psw_change_error);
			
				break;
			case 31:
			
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_phone_no_regesit_error);
			
				break;
			case 28:
			
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_mumber_added_error);
				break;
			case 25:
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_verify_phone_regesited_error);
			
				break;
			case 2000: 
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_no_return_value_error);
				break;
		
	
			// 1007 and 10007 show the same message.
			case 1007:
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_regist_ip_error);
			
				break;
			case 10007:
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_regist_ip_error);
			
				break;
			
			case 10017:
			
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_regist_phone_error);
			
				break;
			case 10020:
			
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_verify_code_error);
			
				break;
			case 10022:
			
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_password_error);
				break;
			case 10021:
		
				UserRegisterSetPassWord.showToast(activity, R.string.user_error_verify_code_overtime);break;
			}
			
		}
	}

	final UserRegisterSetPassWord activity;
}

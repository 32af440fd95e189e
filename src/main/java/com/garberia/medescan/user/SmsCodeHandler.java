/*
 * Handles the result of requesting an SMS registration code for UserRegisterActivity. Each message
 * first dismisses the progress indicator. Code 0 opens UserVerifyActivity with the number and
 * region code and finishes the register screen. Other codes show a toast, with fixed strings for
 * listed codes and ErrorMessages for the rest.
 */
package com.garberia.medescan.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.ProgressHelper;
import com.garberia.util.sync.ErrorMessages;

/**
 * 获取验证码的结果：成功进入验证界面，失败提示错误
 * */
class SmsCodeHandler extends Handler {
	SmsCodeHandler(UserRegisterActivity userregisteractivity) {
		super();
		activity = userregisteractivity;
	}

	public void handleMessage(Message message) {
		if (message.what == 0) {
			ProgressHelper.dismissProgress();
			Intent intent = new Intent(activity.context, UserVerifyActivity.class);
			// The verify screen gets the number without its region under "Phone" and the region
			// code separately under "Code"; RegisterClickListener stored phoneNumber before the
			// request.
			intent.putExtra("Phone", activity.phoneNumber);
			intent.putExtra("Code", activity.regionCode);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		} else {
			ProgressHelper.dismissProgress();
			switch (message.what) {
			// Codes not handled below, such as server err_codes forwarded by SendSmsCodeTask, are
			// turned into text by ErrorMessages.
			default:
				String errorMessage = ErrorMessages.getErrorMessage(activity.context, message.what);
				Toast.makeText(activity, String.valueOf(errorMessage), 1000).show();
			
				break;
			case 1:
				UserRegisterActivity.showToast(activity, R.string.user_error_regist_unknow_exception);
				break;

			case 27:
			
				UserRegisterActivity.showToast(activity, R.string.user_error_produce_code_error);
			
				break;
			case 6:
			
				UserRegisterActivity.showToast(activity, R.string.user_error_regist_no_procession);break;
			case 26:
				UserRegisterActivity.showToast(activity, R.string.user_error_send_code_error);
				break;
			case 2000:
				UserRegisterActivity.showToast(activity, R.string.user_error_no_return_value_error);
			
				break;
			case 10017:
				UserRegisterActivity.showToast(activity, R.string.user_error_regist_phone_error);
				break;
			case 10018:
				UserRegisterActivity.showToast(activity, R.string.user_error_regist_phone_freq_error);
				break;
			case 10019:
				UserRegisterActivity.showToast(activity, R.string.user_error_regisr_ip_freq_error);
				break;
			// 10007 and 1007 share one message.
			case 10007:
			case 1007:	
				
				UserRegisterActivity.showToast(activity, R.string.user_error_regist_ip_error);break;
			}
		}
	}

	private final UserRegisterActivity activity;
}

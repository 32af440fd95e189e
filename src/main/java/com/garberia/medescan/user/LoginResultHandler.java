/*
 * Turns each login result code in msg.what into UI feedback: the progress dialog always closes
 * with a message, and failures also show a toast. Code 0 is success: the remembered-login setting
 * is written again with the value it already holds, and after 1.5 seconds the app moves on to the
 * main screen. Each known failure code maps to a fixed string, and every other code is looked up
 * in the shared error message table.
 */
package com.garberia.medescan.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;
import com.garberia.util.ProgressHelper;
import com.garberia.util.sync.ErrorMessages;

final class LoginResultHandler extends Handler {
    final UserLoginActivity activity;

    LoginResultHandler(UserLoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0: // 登录成功
                Context context;
                boolean isLoginRemembered;
                if (AppSettings.isLoginRemembered(this.activity.context)) {
                    // 已经记住登录
                    context = this.activity.context;
                    isLoginRemembered = true;
                } else {
                    // 还没记住登录
                    context = this.activity.context;
                    isLoginRemembered = false;
                }
                AppSettings.setLoginRemembered(context, isLoginRemembered);

                ProgressHelper.showMessageAndDismiss(R.string.user_login_suceed);
                // Posted on the activity's handler so the success text stays visible for 1500 ms
                // before LoginSuccessNavigator opens the main screen and closes this one.
                this.activity.handler.postDelayed(new LoginSuccessNavigator(this), 1500L);
                return;
            // Codes 6001 and 6002 only close the dialog with a generic processing result and show
            // no toast.
            case 6001:
                ProgressHelper.showMessageAndDismiss(R.string.processing_succeed);
                return;
            case 6002:
                ProgressHelper.showMessageAndDismiss(R.string.processing_fail);
                return;
            case 10001: // 帐号错误
                ProgressHelper.showMessageAndDismiss(R.string.user_login_failure);
                UserLoginActivity.showToast(this.activity, R.string.user_error_login_id_error);
                return;
            case 10007: // IP地址错误
                ProgressHelper.showMessageAndDismiss(R.string.user_login_failure);
                UserLoginActivity.showToast(this.activity, R.string.user_error_regist_ip_error);
                return;
            case 2000: // 没有返回值错误
                ProgressHelper.showMessageAndDismiss(R.string.user_login_failure);
                UserLoginActivity.showToast(this.activity, R.string.user_error_no_return_value_error);
                return;
            case 1: // 未知异常
                ProgressHelper.showMessageAndDismiss(R.string.user_login_failure);
                UserLoginActivity.showToast(this.activity, R.string.user_error_login_unknow_exception);
                return;
            case 5: // 帐号或密码错误
                ProgressHelper.showMessageAndDismiss(R.string.user_login_failure);
                UserLoginActivity.showToast(this.activity, R.string.user_error_login_id_password_error);
                return;
            case 6:
                ProgressHelper.showMessageAndDismiss(R.string.user_login_failure);
                UserLoginActivity.showToast(this.activity, R.string.user_error_login_no_procession);
                return;
            // Any code without its own case is resolved through ErrorMessages; concatenating with
            // an empty string turns a null lookup into the text null instead of throwing.
            default:
                ProgressHelper.showMessageAndDismiss(R.string.user_login_failure);
                String errorMessage = ErrorMessages.getErrorMessage(this.activity.context, paramMessage.what);
                Toast.makeText(this.activity, "" + errorMessage, 1000).show();
                return;
        }
    }
}

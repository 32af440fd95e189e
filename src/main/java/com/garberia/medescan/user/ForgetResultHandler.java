/*
 * Turns result codes on the forgotten-password screen into navigation or a toast, and dismisses
 * the progress dialog first in each branch. A code of 0, which RequestForgotVerifyCodeTask reports
 * on success, opens UserVerifyActivity with Flag 1, the phone and the country code, then finishes
 * this screen. Any other code is a server err_code or the 2000 used for no reply, and each is
 * mapped to a string resource; unlisted codes fall back to ErrorMessages.
 */
package com.garberia.medescan.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.ProgressHelper;
import com.garberia.util.sync.ErrorMessages;

final class ForgetResultHandler extends Handler {

    final UserForgetPassWordActivity activity;

    ForgetResultHandler(UserForgetPassWordActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            ProgressHelper.dismissProgress();
            Intent intent = new Intent(activity.context, UserVerifyActivity.class);
            // Flag 1 makes the verify screen resubmit through submitCode and resend through
            // resendCode, and on back it reopens this screen, which finish below removes.
            intent.putExtra("Flag", 1);
            intent.putExtra("Phone", activity.phoneNumber);
            intent.putExtra("Code", activity.countryCode);
            activity.startActivity(intent);
            activity.finish();
            // Called right after startActivity and finish so the slide animation applies to this
            // transition.
            activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
        } else {
            ProgressHelper.dismissProgress();
            switch (msg.what) {
                case 6:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_regist_no_procession);
                    break;
                case 26:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_send_code_error);
                    break;
                case 1007:
                case 10007:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_regist_ip_error);
                    break;
                case 2000:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_no_return_value_error);
                    break;
                case 10017:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_regist_phone_error);
                    break;
                case 27:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_produce_code_error);
                    break;
                case 10018:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_regist_phone_freq_error);
                    break;
                case 10019:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_regisr_ip_freq_error);
                    break;
                case 10023:
                    UserForgetPassWordActivity.showToast(activity, R.string.user_error_sms_verify_code_kind_error);
                    break;
                default:
                    String str = ErrorMessages.getErrorMessage(activity.context, msg.what);
                    // String.valueOf turns a null lookup into the text "null" instead of passing
                    // null to the toast.
                    Toast.makeText(activity, String.valueOf(str), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}

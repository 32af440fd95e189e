/*
 * Turns result codes on the SMS verify screen into navigation, a toast or a dialog, and dismisses
 * the progress dialog first in every branch. A 0, which the code-check tasks report on success,
 * opens UserRegisterSetPassWord with the flag, the phone and the parsed code, then finishes this
 * screen. Other values are server err_codes, 2 from a successful code request, or 2000 for no
 * reply or a thrown exception, and each maps to a string resource.
 */
package com.garberia.medescan.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.DialogBuilder;
import com.garberia.util.ProgressHelper;
import com.garberia.util.sync.ErrorMessages;

final class VerifyResultHandler extends Handler {

    final UserVerifyActivity activity;

    VerifyResultHandler(UserVerifyActivity _activity) {
        super();
        activity = _activity;
    }

    @SuppressLint({"HandlerLeak"})
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            ProgressHelper.dismissProgress();
            // verifyCode holds the code parsed in NextStepClickListener, so it is passed on as
            // "VerifyCode".
            Intent intent = new Intent(activity.context, UserRegisterSetPassWord.class);
            intent.putExtra("Flag", activity.flag);
            intent.putExtra("Phone", activity.phone);
            intent.putExtra("VerifyCode", activity.verifyCode);
            activity.startActivity(intent);
            activity.finish();
            // Set after finish so the slide animation applies to this transition.
            activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
        } else {
            ProgressHelper.dismissProgress();
            switch (msg.what) {
                case 1:
                    UserVerifyActivity.showToast(activity, R.string.user_error_regist_unknow_exception);
                    break;
                case 2:
                    // 2 is what GetRegisterVerifyCodeTask reports on success, so it only confirms
                    // that a code was sent and does not move the flow on.
                    UserVerifyActivity.showToast(activity, R.string.user_send_verify_code_again);
                    break;
                case 6:
                    UserVerifyActivity.showToast(activity, R.string.user_error_regist_no_procession);
                    break;
                case 10007:
                    UserVerifyActivity.showToast(activity, R.string.user_error_regist_ip_error);
                    break;
                case 2000:
                    UserVerifyActivity.showToast(activity, R.string.user_error_no_return_value_error);
                    break;
                case 10017:
                    UserVerifyActivity.showToast(activity, R.string.user_error_regist_phone_error);
                    break;
                case 10020:
                    UserVerifyActivity.showToast(activity, R.string.user_error_verify_code_error);
                    break;
                case 10021:
                    UserVerifyActivity.showToast(activity, R.string.user_error_verify_code_overtime);
                    break;
                case 10023:
                    UserVerifyActivity.showToast(activity, R.string.user_error_sms_verify_code_kind_error);
                    // Two toasts are queued in turn: the wrong-kind error, then the
                    // code-sent-again note.
                    UserVerifyActivity.showToast(activity, R.string.user_send_verify_code_again);
                    break;
                case 25:
                    // 25 gets a dialog instead of a toast: its positive button goes to login
                    // through GoLoginDialogListener, and its cancel button uses
                    // VerifyDialogCancelListener.
                    DialogBuilder builder = new DialogBuilder(activity.context);
                    builder.build();
                    builder.setTitleRes(R.string.user_error_verify_phone_regesited_error);
                    builder.setPositiveButton(R.string.user_register_dialog_btn_login,
                            new GoLoginDialogListener(activity));
                    builder.setCancelButton(new VerifyDialogCancelListener(activity));
                    builder.show();
                    break;
                case 31:
                    UserVerifyActivity.showToast(activity, R.string.user_error_phone_no_regesit_error);
                    break;
                default:
                    // Codes not listed fall back to ErrorMessages, and String.valueOf shows a null
                    // result as the text "null".
                    String str = ErrorMessages.getErrorMessage(activity.context, msg.what);
                    Toast.makeText(activity, String.valueOf(str), 1000).show();
                    break;
            }
        }
    }
}

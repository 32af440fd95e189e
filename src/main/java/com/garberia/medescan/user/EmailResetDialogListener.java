/*
 * Handles the confirm button of the forgotten-password email dialog on the login screen by reading
 * the typed address, storing it on the activity and checking it. An empty entry and an invalid
 * address each show their own toast and leave the dialog open; a valid address shows a follow-up
 * message dialog and dismisses this one.
 */
package com.garberia.medescan.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.garberia.medescan.R;
import com.garberia.util.toast.ToastUtil;
import com.garberia.util.validate.InputValidator;

final class EmailResetDialogListener implements DialogInterface.OnClickListener {
    final UserLoginActivity activity;
    final View view;

    EmailResetDialogListener(UserLoginActivity paramLoginActivity, View paramView) {
        this.activity = paramLoginActivity;
        this.view = paramView;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        EditText emailEdit = (EditText) view.findViewById(R.id.diaglog_edt_forget_pwd);
        // Stored before any check, so the field keeps even a rejected entry;
        // NetworkCheckDialogListener later sends whatever is held here.
        this.activity.savedEmail = emailEdit.getText().toString();

        if (!this.activity.savedEmail.equals("")) {
            if (InputValidator.isValidEmail(this.activity.savedEmail)) {
                UserLoginActivity.showMessageDialog(this.activity, this.activity.getString(R.string.diaglog_edt_forget_pwd_msg));
                paramDialogInterface.dismiss();
            } else {
                ToastUtil.showToast(this.activity.context, R.string.user_login_email_error_tips);
            }
        } else {
            ToastUtil.showToast(this.activity.context, R.string.user_login_email_empty_tips);
        }
    }
}

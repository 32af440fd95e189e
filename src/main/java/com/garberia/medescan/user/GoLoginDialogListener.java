/*
 * Handles the login button of the dialog that VerifyResultHandler shows for code 25: it opens
 * UserLoginActivity, dismisses the dialog and finishes the verify screen so that back does not
 * return to it.
 */
package com.garberia.medescan.user;

import android.content.DialogInterface;
import android.content.Intent;

import com.garberia.medescan.R;

final class GoLoginDialogListener implements android.content.DialogInterface.OnClickListener {

    final UserVerifyActivity activity;

    GoLoginDialogListener(UserVerifyActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent loginIntent = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(loginIntent);
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}

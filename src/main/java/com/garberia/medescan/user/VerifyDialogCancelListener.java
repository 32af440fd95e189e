/*
 * Dialog button listener for UserVerifyActivity whose click dismisses the dialog it was called on;
 * the button index makes no difference.
 */
package com.garberia.medescan.user;

import android.content.DialogInterface;

final class VerifyDialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final UserVerifyActivity activity;

    VerifyDialogCancelListener(UserVerifyActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog; the user stays on the verify screen.
        dialog.dismiss();
    }
}

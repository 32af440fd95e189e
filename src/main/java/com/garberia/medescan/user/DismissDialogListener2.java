package com.garberia.medescan.user;

import android.content.DialogInterface;

final class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener {

    final UserVerifyActivity activity;

    DismissDialogListener2(UserVerifyActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog; the user stays on the verify screen.
        dialog.dismiss();
    }
}

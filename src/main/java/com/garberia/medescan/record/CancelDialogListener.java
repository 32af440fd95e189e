/*
 * Dialog button listener that only dismisses the dialog it belongs to, leaving the record screen
 * and its events untouched.
 */
package com.garberia.medescan.record;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(RecordMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int paramInt) {
        dialog.dismiss();

    }

    private final RecordMainActivity activity;
}

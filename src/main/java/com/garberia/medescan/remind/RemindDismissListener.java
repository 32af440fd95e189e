/*
 * Closes the dialog it is attached to and does nothing else; onClick never reads the stored
 * activity.
 */
package com.garberia.medescan.remind;

import android.content.DialogInterface;

final class RemindDismissListener implements DialogInterface.OnClickListener {

    /**
     * Constructor
     */
    RemindDismissListener(final RemindMainActivity activity) {
        this.activity = activity;
    }

    final RemindMainActivity activity;
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}

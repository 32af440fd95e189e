/*
 * Dialog button listener that only dismisses the activity's shared dialog field and ignores which
 * button was pressed.
 */
package com.garberia.medescan.first.device;

import android.content.DialogInterface;

final class DeviceDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeviceDetailsActivity activity;

    DeviceDialogCancelListener(DeviceDetailsActivity deviceDetailsActivity)
    {
        this.activity = deviceDetailsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	activity.dialog.dismiss();
    }
}

/*
 * Dialog confirm listener that dismisses the activity's dialog first and then starts the unbind
 * through unbindDevice.
 */
package com.garberia.medescan.first.device;

import android.content.DialogInterface;

final class DeviceDialogConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeviceDetailsActivity activity;

    DeviceDialogConfirmListener(DeviceDetailsActivity deviceDetailsActivity)
    {
        this.activity = deviceDetailsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	activity.dialog.dismiss();
    	activity.unbindDevice();
    }
}

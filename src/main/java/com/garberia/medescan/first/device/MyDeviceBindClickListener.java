/*
 * Click listener that leaves the device list for DeviceBindOrNotBindActivity with a right-to-left
 * transition.
 */
package com.garberia.medescan.first.device;

import android.content.Intent;
import android.view.View;

import com.garberia.medescan.R;

final class MyDeviceBindClickListener
    implements android.view.View.OnClickListener
{

    final MyDeviceActivity activity;

    MyDeviceBindClickListener(MyDeviceActivity myDeviceActivity)
    {
        this.activity = myDeviceActivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(this.activity.context, DeviceBindOrNotBindActivity.class);
        this.activity.startActivity(intent);
        // The list screen is finished, so going back from the bind screen does not return here.
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}

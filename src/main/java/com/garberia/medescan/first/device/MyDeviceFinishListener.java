/*
 * Click listener that simply closes the MyDeviceActivity it holds.
 */
package com.garberia.medescan.first.device;

import android.view.View;

final class MyDeviceFinishListener
    implements android.view.View.OnClickListener
{

    final MyDeviceActivity activity;

    MyDeviceFinishListener(MyDeviceActivity myDeviceActivity)
    {
        this.activity = myDeviceActivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.finish();
    }
}

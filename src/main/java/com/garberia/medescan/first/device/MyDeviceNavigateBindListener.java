/*
 * Click listener that opens DeviceBindOrNotBindActivity with a right-to-left transition.
 */
package com.garberia.medescan.first.device;

import android.content.Intent;
import android.view.View;

import com.garberia.medescan.R;

final class MyDeviceNavigateBindListener
    implements android.view.View.OnClickListener
{

    final MyDeviceActivity activity;

    MyDeviceNavigateBindListener(MyDeviceActivity myDeviceActivity)
    {
        this.activity = myDeviceActivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(this.activity, DeviceBindOrNotBindActivity.class);
        // Unlike MyDeviceBindClickListener, this one does not finish the list, so back navigation
        // returns to it.
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}

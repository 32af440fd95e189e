/*
 * Item click listener that opens DeviceDetailsActivity for the tapped peripheral and closes the
 * list.
 */
package com.garberia.medescan.first.device;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.medescan.R;
import com.garberia.util.entity.Peripheral;

final class MyDeviceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final MyDeviceActivity activity;

    MyDeviceItemClickListener(MyDeviceActivity myDeviceActivity)
    {
        this.activity = myDeviceActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The click position is used directly as an index into activity.devices, so that list must
        // hold the items in the order the list view shows them.
        Peripheral peripheral = (Peripheral)this.activity.devices.get(position);
        Intent intent = new Intent(this.activity.context, DeviceDetailsActivity.class);
        // Only the peripheral's id travels, under the "id" extra.
        intent.putExtra("id", peripheral.getId());
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}

/*
 * List adapter that shows one row per Peripheral, with its name, remark and serial number, in the
 * my_device_listview layout. Rows are recycled through a ViewHolder stored as the row's tag.
 */
package com.garberia.medescan.first.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.entity.Peripheral;

import java.util.List;

public final class DeviceListAdapter extends BaseAdapter{

	private List devices;
	private LayoutInflater inflater;
	private Context context;
	
	public DeviceListAdapter(Activity activity, List deviceList)
	  {
	    this.devices = deviceList;
	    // The application context is kept rather than the activity itself.
	    this.context = activity.getApplicationContext();
	    this.inflater = LayoutInflater.from(this.context);
	  }
	
	
	@Override
	public int getCount() {
		// The row count follows the list given to the constructor. Changes to that list appear
		// only when the list view asks for the count again.
		return this.devices.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
		    // A new row is inflated and its three text views are looked up once. Recycled rows get
		    // their views back from the tag.
		    if (convertView == null)
		    {
		      holder = new ViewHolder();
		      convertView = inflater.inflate(R.layout.my_device_listview, null);
		      holder.nameView = ((TextView)convertView.findViewById(R.id.my_device_lv_tv01));
		      holder.remarkView = ((TextView)convertView.findViewById(R.id.my_device_lv_tv02));
		      holder.serialView = ((TextView)convertView.findViewById(R.id.my_device_lv_tv03));
		      convertView.setTag(holder);
		    }
		    else
		    {
		      holder = (ViewHolder)convertView.getTag();
		    }
		    // Every row is filled afresh, because a recycled row still shows the previous
		    // peripheral's text.
		    Peripheral peripheral = (Peripheral)this.devices.get(position);
		    holder.remarkView.setText(peripheral.getRemark());
		    holder.nameView.setText(peripheral.getName());
		    holder.serialView.setText(peripheral.getPreipheralSN());
		    return convertView;
		
	}

}

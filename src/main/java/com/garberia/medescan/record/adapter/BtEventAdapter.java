/*
 * Lists one user's events for a single day. The constructor parses the day, fills events from a
 * BtEventDao lookup, and getView turns each entry into a row with a type label, a 12-hour time and
 * a long-click listener. BtEventLongClickListener later reads events by the row's position, so the
 * list must keep its order while rows are shown.
 */
package com.garberia.medescan.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.database.BtEventRepository;
import com.garberia.util.database.sqlite.BtEventDao;
import com.garberia.util.entity.BT_Event;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class BtEventAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private BT_Event event;
	private DecimalFormat timeFormat;
	/**
	 * Package-visible so BtEventLongClickListener can look up the clicked event; whatever
	 * findByDay returns must be an ArrayList for the cast to succeed.
	 */
	ArrayList events;
	private BtEventRepository dataSource;

	public BtEventAdapter(Context context, String date, int userId) {
		this.context = context;
		this.timeFormat = new DecimalFormat("#00");
		this.inflater = LayoutInflater.from(context);
		Calendar calendar = Calendar.getInstance();
		// If date is not in yyyy-MM-dd form the parse fails, the stack trace is printed and the
		// calendar keeps the current time, so that day's events are loaded instead.
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date2 = format.parse(date);
			calendar.setTime(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		this.dataSource = new BtEventDao(context);
		this.events = (ArrayList) this.dataSource.findByDay(calendar, userId);
	}

	public final int getCount() {
		return this.events.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View paramView,
			ViewGroup paramViewGroup) {
		// A fresh row is inflated on every call, so no text or listener from another position can
		// carry over.
		BtEventViewHolder holder = new BtEventViewHolder(this);
		View view = this.inflater.inflate(
				R.layout.activity_record_bt_event_lv_item, null);
		holder.titleView = ((TextView) view
				.findViewById(R.id.activity_record_bt_item_event));
		holder.timeView = ((TextView) view
				.findViewById(R.id.activity_record_bt_item_event_time));
		holder.itemLayout = ((LinearLayout) view
				.findViewById(R.id.activity_record_bt_linear));
		holder.itemLayout.setBackgroundResource(R.drawable.sl_listview_item);
		view.setTag(holder);
		this.event = ((BT_Event) this.events.get(position));
		// Types 1 to 4 pick a label; any other type leaves the title as the layout defines it.
		switch (this.event.getEventType()) {
		case 1:
			holder.titleView
					.setText(this.context.getResources().getString(
							R.string.first_record_bt_add_event_medication));
			break;
		case 2:
			holder.titleView
					.setText(this.context.getResources().getString(
							R.string.first_record_bt_add_event_cold));
			break;
		case 3:
			holder.titleView
					.setText(this.context.getResources().getString(
							R.string.first_record_bt_add_event_bath));
			break;
		case 4:
			holder.titleView
					.setText(this.context.getResources().getString(
							R.string.first_record_bt_add_event_doctor));
			break;
		}
		// The time is the second space-separated part of the record date; for a time part of
		// 14:05, hour 14 becomes 2 and the row shows 02:05 followed by the PM text.
		String date = this.event.getRecordDate().split(" ")[1];
		String[] times = date.split(":");
		int hour = Integer.parseInt(times[0]);
		int minute = Integer.parseInt(times[1]);
		TextView textView;
		// Hour 12 keeps its value and gets PM, while hour 0 stays 0 and gets AM, so noon shows
		// 12:xx and midnight 00:xx.
		if (hour >= 12) {
			if (hour > 12) {
				hour -= 12;
			}
			// The TextView only serves to turn the string resource into text.
			textView = new TextView(this.context);
			textView.setText(R.string.mywheel_pm);
			holder.timeView.setText(this.timeFormat.format(hour) + ":"
					+ this.timeFormat.format(minute) + textView.getText());
		} else {
			textView = new TextView(this.context);
			textView.setText(R.string.mywheel_am);
			holder.timeView.setText(this.timeFormat.format(hour) + ":"
					+ this.timeFormat.format(minute) + textView.getText());
		}
		holder.itemLayout.setOnLongClickListener(new BtEventLongClickListener(
				this, position, holder.itemLayout));
		return view;
	}
}

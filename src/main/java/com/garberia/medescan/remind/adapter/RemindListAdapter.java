/*
 * Turns a list of reminders into list rows. Each row shows a label line, a 12-hour time with an
 * am/pm label, and an on/off switch. `getView` reads each reminder's type, days, date-time and
 * status to fill the row. It then attaches four listeners that share this adapter's list and
 * activity: the switch updates status and alarms, a touch shows pressed feedback, a tap edits the
 * reminder and a long press asks to delete it. The listeners read `remindList` and `activity`
 * directly, so those fields stay package-visible.
 */
package com.garberia.medescan.remind.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garberia.medescan.R;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.entity.Remind;

import java.text.DecimalFormat;
import java.util.List;

public final class RemindListAdapter extends BaseAdapter {

	/**
	 * Static, so all instances share one player; each new adapter replaces it.
	 */
	private static MediaPlayer mediaPlayer;

	List remindList;// 提醒列表
	Activity activity;
	private boolean enabled = false;
	private DecimalFormat timeFormat; // 小时分钟时间格式化

	private LayoutInflater inflater;
	Context context;

	public RemindListAdapter(Context context, List remindList,
			Activity mainActivity) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mediaPlayer = new MediaPlayer();
		this.remindList = remindList;
		// 格式化为时间格式
		timeFormat = new DecimalFormat("#00");
		this.activity = mainActivity;
	}

	@Override
	public final int getCount() {
		return remindList.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		String amPm = null;
		int hoursTime = 0;
		int minutesTime = 0;
		// A new row is inflated on every call, so `convertView` is never reused.
		LinearLayout vi = (LinearLayout) inflater.inflate(
				R.layout.remind_alarm_list_item, null);

		RemindViewHolder rvh = new RemindViewHolder();

		rvh.alarmSwitch = (ToggleButton) vi.findViewById(R.id.alarmon);
		rvh.dayText = (TextView) vi.findViewById(R.id.day);
		rvh.ampmText = (TextView) vi.findViewById(R.id.ampm);
		rvh.timeText = (TextView) vi.findViewById(R.id.time);
		rvh.listLayout = (LinearLayout) vi.findViewById(R.id.listl);
		rvh.showLayout = (LinearLayout) vi.findViewById(R.id.showl);

		// The display height in pixels picks the row height, with taller screens getting fewer dp.
		// For example, 1920 gives 90dp, 960 gives 100dp and 800 gives 110dp, each converted back
		// to pixels.
		int h = activity.getWindowManager().getDefaultDisplay().getHeight();
		int layout_h = 0;
		if (h >= 1080) {
			layout_h = DensityUtil.dipToPx(activity, 90);
		} else if (h >= 854) {
			layout_h = DensityUtil.dipToPx(activity, 100);
		} else {
			layout_h = DensityUtil.dipToPx(activity, 110);
		}
		Log.d("test", "h::" + layout_h);
		vi.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, layout_h));

		// Type 2 reminders store a date and a time separated by a space, while the other types
		// store only the time.
		if (((Remind) remindList.get(pos)).getType() == 2) {
			// 生日闹钟
			System.out.println(((Remind) remindList.get(pos)).getType());
			// The days text is shown only when it is exactly two characters; otherwise the day
			// label keeps the layout's own text.
			if (((Remind) remindList.get(pos)).getDays().length() == 2) {
				System.out.println("sddasd"
						+ ((Remind) remindList.get(pos)).getDays());
				StringBuffer str = new StringBuffer();
				String[] str2 = new String[3];
				// Type, separator and days, as the other types show them.
				str2[0] = "<font font color=#373737>" + context.getString(R.string.add_remind_activity_hip) + " </font>";
				str2[1] = "<font font color=#373737>, </font>";
				str2[2] = "<font font color=#373737>" + ((Remind) remindList.get(pos)).getDays() + " </font>";
				for (int i = 0; i < str2.length; i++) {
					str.append(str2[i]);
				}
				rvh.dayText.setText(Html.fromHtml(str.toString()));
			}

			String dateTime = ((Remind) remindList.get(pos)).getDatetime(); // 日期与时间
			// Takes the part after the first space, so "X 14:30" yields "14:30", then hour 14 and
			// minute 30.
			String time = dateTime.split(" ")[1]; // 保存时间
			String[] timesArray = time.split(":"); // 时间
			hoursTime = Integer.parseInt(timesArray[0]); // 保存小时
			minutesTime = Integer.parseInt(timesArray[1]); // 保存分钟
			// Hours up to 12 stay as they are and are labelled am, so 12:05 reads "12:05" am and
			// 0:05 reads "00:05" am. Hour 13 becomes "01" pm.
			if (Integer.parseInt(timesArray[0]) <= 12) {

				rvh.timeText.setText(timeFormat.format(hoursTime) + ":"
						+ timeFormat.format(minutesTime)); // 设置时间
				amPm = context.getResources().getString(R.string.mywheel_am);
			} else {
				hoursTime = hoursTime - 12;
				rvh.timeText.setText(timeFormat.format(hoursTime) + ":"
						+ timeFormat.format(minutesTime)); // 设置时间
				amPm = context.getResources().getString(R.string.mywheel_pm);

			}
		} else {
			// The days string holds comma-separated day numbers, which are trimmed before parsing.
			if (((Remind) remindList.get(pos)).getDays().split(",").length > 0) {
				String[] days = ((Remind) remindList.get(pos)).getDays().split(
						",");
				StringBuffer str = new StringBuffer();
				// Type 0 gets the sport label; any other type besides 2 gets the body label.
				if (((Remind) remindList.get(pos)).getType() == 0) {
					str.append("<font font color=#373737>"
							+ context.getResources().getString(
									R.string.add_remind_activity_sport)
							+ " </font>");
				} else {
					str.append("<font font color=#373737>"
							+ context.getResources().getString(
									R.string.add_remind_activity_body)
							+ " </font>");
				}

				str.append("<font font color=#373737>"
						+ ", </font>");

				// Seven entries are shown as the single all-days string instead of seven names.
				if (days.length == 7) {
					str.append("<font font color=#373737>"
							+ context.getString(R.string.alarm_add_day_all)
							+ " </font>");
				} else {
					for (int j = 0; j < days.length; j++) {

						// Numbers 0 through 6 each map to one day name; any other number adds
						// nothing.
						switch (Integer.parseInt(days[j].trim())) {
						case 1:
							str.append("<font font color=#373737>"
									+ context.getString(R.string.alarm_add_d1)
									+ " </font>");
							break;
						case 2:
							str.append("<font font color=#373737>"
									+ context.getString(R.string.alarm_add_d2)
									+ " </font>");
							break;
						case 3:
							str.append("<font font color=#373737>"
									+ context.getString(R.string.alarm_add_d3)
									+ " </font>");
							break;
						case 4:
							str.append("<font font color=#373737>"
									+ context.getString(R.string.alarm_add_d4)
									+ " </font>");
							break;
						case 5:
							str.append("<font font color=#373737>"
									+ context.getString(R.string.alarm_add_d5)
									+ " </font>");
							break;
						case 6:
							str.append("<font font color=#373737>"
									+ context.getString(R.string.alarm_add_d6)
									+ " </font>");
							break;
						case 0:
							str.append("<font font color=#373737>"
									+ context.getString(R.string.alarm_add_d0)
									+ " </font>");
							break;
						}
					}
				}
				rvh.dayText.setText(Html.fromHtml(str.toString()));
			}

			String dateTime = ((Remind) remindList.get(pos)).getDatetime(); // 日期与时间
			// Here the stored value is just "HH:mm", for example "7:05", which gives hour 7 and
			// minute 5, shown as "07:05" am.
			String[] timesArray = dateTime.split(":"); // 时间
			hoursTime = Integer.parseInt(timesArray[0]); // 保存小时
			minutesTime = Integer.parseInt(timesArray[1]); // 保存分钟
			if (Integer.parseInt(timesArray[0]) <= 12) {

				rvh.timeText.setText(timeFormat.format(hoursTime) + ":"
						+ timeFormat.format(minutesTime)); // 设置时间
				amPm = context.getResources().getString(R.string.mywheel_am);
			} else {
				hoursTime = hoursTime - 12;
				rvh.timeText.setText(timeFormat.format(hoursTime) + ":"
						+ timeFormat.format(minutesTime)); // 设置时间
				amPm = context.getResources().getString(R.string.mywheel_pm);

			}
		}
		rvh.ampmText.setText(amPm);

		// 设置开关是否打开
		if (((Remind) remindList.get(pos)).getStatus() == 0) {
			rvh.alarmSwitch.setChecked(false);
		} else {
			rvh.alarmSwitch.setChecked(true);

		}

		Remind r = (Remind) remindList.get(pos);

		// Status 1 gets the normal background and all others the selected one, the same rule
		// `ItemTouchListener` uses after a touch.
		if (r.getStatus() == 1) {
			rvh.listLayout.setBackgroundResource(R.drawable.alarm_list_bg);
		} else {
			rvh.listLayout
					.setBackgroundResource(R.drawable.alarm_bg_listitem_full_sel);
		}
		// The change listener is attached only after `setChecked`, so filling the row does not
		// trigger a status write or alarm update.
		rvh.alarmSwitch.setOnCheckedChangeListener(new StatusCheckListener(this,
				rvh.listLayout, pos, remindList));
		rvh.showLayout.setOnTouchListener(new ItemTouchListener(this, rvh.listLayout,
				r));
		// Tap and long press carry the row index and look the reminder up when fired; the touch
		// listener holds the `Remind` object itself.
		rvh.showLayout.setOnClickListener(new ItemClickListener(this, pos));
		rvh.showLayout.setOnLongClickListener(new ItemLongClickListener(this, pos,rvh.listLayout));
		return vi;
	}

}

/*
 * Draws a month as a fixed 42-cell grid and turns a flagged position into a date message. The
 * constructor derives where day 1 falls and which cell is today. getView maps each cell to a day
 * number and highlights the selected and today cells. selectDay records the selection in static
 * fields, which every instance shares, and posts the date through Config's handler.
 */
package com.garberia.medescan.record.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.DateUtil;
import com.garberia.util.config.Config;

import java.util.Calendar;
import java.util.List;

public final class CalendarMonthAdapter extends BaseAdapter {
	public static int activeState = 1;
	public static int selectedPosition = -1;
	private Context context;
	private Calendar calendar;
	private int dayNumber;
	private List dayFlags;
	private int state;
	private int year;
	private int month;
	private int todayIndex;
	private int firstDayOffset;
	private int daysInMonth;

	private LayoutInflater inflater;

	public static boolean selectable = true;
	private Config config;

	public CalendarMonthAdapter(Context c, Calendar calendar, List daysFlag,
			int dayOfWeek) {
		this.inflater = LayoutInflater.from(c);
		this.context = c;
		// The application context must be a Config, or this cast throws.
		this.config = (Config) c.getApplicationContext();
		this.state = 1;
		this.daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		this.dayFlags = daysFlag;
		this.firstDayOffset = dayOfWeek;
		this.calendar = calendar;
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH);
		this.todayIndex = -1;
		Calendar today = Calendar.getInstance();
		if (today.get(Calendar.YEAR) == this.year
				&& today.get(Calendar.MONTH) == this.month) {
			// This is the inverse of the day-number mapping in getView: with dayOfWeek 3 and today
			// the 5th, today sits at cell 3 + 5 - 2 = 6.
			this.todayIndex = (dayOfWeek + today.get(Calendar.DAY_OF_MONTH) - 2);
		}
	}

	public final boolean selectDay(int position) {
		System.out.println("state=" + state);
		// dayFlags is indexed by grid position, so it needs a Boolean for every position passed
		// in; a false entry leaves the selection unchanged.
		if (((Boolean) this.dayFlags.get(position)).booleanValue()) {
			activeState = state;
			selectedPosition = position;
			Message msg = new Message();
			msg.what = 111;
			// This moves the caller's Calendar to the chosen day, since the same object was passed
			// to the constructor.
			this.calendar.set(this.year, this.month, position
					- this.firstDayOffset + 2);
			msg.obj = DateUtil.formatDate(this.calendar.getTime());
			this.config.getHandler().sendMessage(msg);
			return true;
		}else {
			return false;
		}
	}

	public final int getCount() {
		return 42;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View paramView, ViewGroup paramViewGroup) {
		MonthDayViewHolder holder;
		View convertView = paramView;
		if (convertView == null) {
			holder = new MonthDayViewHolder(this);
			convertView = this.inflater.inflate(R.layout.record_grid_view_item,
					null);
			holder.dayText = ((TextView) convertView.findViewById(R.id.gv_tv));
			convertView.setTag(holder);

		} else {

			holder = (MonthDayViewHolder) convertView.getTag();

		}

		// With firstDayOffset 3, cells 0 and 1 give days -1 and 0 and stay blank, and cell 2 shows
		// day 1; cells past the month's last day also stay blank.
		this.dayNumber = (position - this.firstDayOffset + 2);
		if ((this.dayNumber <= 0) || (this.dayNumber > this.daysInMonth)) {
			// A recycled cell may still hold another position's day and background.
			holder.dayText.setText("");
			holder.dayText.setBackgroundDrawable(null);
		} else {
			holder.dayText.setText(this.dayNumber + "");
			if (position == selectedPosition && state == activeState) {
				holder.dayText.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.record_calendar_day_bg_press));
				holder.dayText.setTextColor(context.getResources().getColor(
						R.color.textWhite));
			} else {
				holder.dayText.setBackgroundDrawable(null);
				holder.dayText.setTextColor(context.getResources().getColor(
						R.color.textBlack));
				// todayIndex is -1 when the shown month is not the current one, so no cell gets
				// the today background.
				if (this.todayIndex != -1 && this.todayIndex == position) {
					holder.dayText.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.record_calendar_day_bg));
				}
			}

		}
		return convertView;
	}

}

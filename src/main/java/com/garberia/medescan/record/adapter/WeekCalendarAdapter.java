/*
 * Shows seven consecutive days from startDate as square cells and marks the days that have
 * records. The constructor and refreshEvents both fetch the record dates from startDate to six
 * days later and merge them into one flag per day. getView draws each day from those flags,
 * todayIndex and the static selectedDate, and onDayClicked acts only on flagged days, storing the
 * selection and posting the date to the record handler. Each method that uses workingDate resets
 * it to startDate before adding an offset, so none depends on what another left in it.
 */
package com.garberia.medescan.record.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.record.RecordMainActivity;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.DateUtil;
import com.garberia.util.config.Config;
import com.garberia.util.database.TempRepository;
import com.garberia.util.database.sqlite.TempDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class WeekCalendarAdapter extends BaseAdapter {

	private Calendar workingDate;
	private Calendar startDate;
	private String startDateText;
	private String endDateText;
	private int dayCount;
	private Context context;
	private LayoutInflater inflater;
	private TempRepository tempService;
	/**
	 * Holds one Boolean per day, with position 0 being startDate; refreshEvents replaces entries
	 * in place, so it needs the seven the constructor added.
	 */
	private List eventFlags;
	private int todayIndex;
	private int cellSize;
	/**
	 * Because this is static, the selection survives when a new week adapter is built, and it is
	 * matched by date text rather than by position.
	 */
	public static String selectedDate;
	private Config config;

	public WeekCalendarAdapter(Context context,Calendar startDate, int userId) {
		this.dayCount = 7;
		this.todayIndex = -1;
		this.eventFlags = new ArrayList();
		this.cellSize = 0;

		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.config = (Config) context.getApplicationContext();
		this.startDate = startDate;
		this.workingDate = Calendar.getInstance();
		this.tempService = new TempDao(context);
		List dayList = new ArrayList();
		this.startDateText = DateUtil.formatDate(startDate.getTime());
		// workingDate is shared, so it is reset to startDate before every offset.
		this.workingDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
				startDate.get(Calendar.DAY_OF_MONTH));
		this.workingDate.add(Calendar.DAY_OF_MONTH, 6);
		this.endDateText = DateUtil.formatDate(this.workingDate.getTime());
		dayList = this.tempService.findRecordDatesInRange(this.startDateText,this.endDateText, userId);
		int listCount = 0;

		// Merges the fetched dates with the seven days in one pass, so the list must be in
		// ascending day order, without duplicates and in formatRecordDate form. If it holds dates
		// matching start+1 and start+4, the flags come out false, true, false, false, true, false,
		// false. An entry matching no day of the week stops the pointer there, leaving every later
		// day false.
		for (int i = 0; i < this.dayCount; i++) {
			this.workingDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
					startDate.get(Calendar.DAY_OF_MONTH));
			this.workingDate.add(Calendar.DAY_OF_MONTH, i);
			if ((dayList.size() > listCount)
					&& ((String) dayList.get(listCount)).equals(DateUtil
							.formatRecordDate(this.workingDate.getTime()))) {
				this.eventFlags.add(Boolean.valueOf(true));
				listCount++;
			} else {
				this.eventFlags.add(Boolean.valueOf(false));
			}
			// Once a day matches the current date, todayIndex is no longer checked; for a week
			// without today it stays -1.
			if (this.todayIndex == -1) {
				SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd");
				this.todayIndex = sdfFormat.format(
						Calendar.getInstance().getTime()).equals(
						sdfFormat.format(this.workingDate.getTime())) ? i : -1;
			}
		}
		// context must be an Activity for this cast; if the width returned is 1080, each cell is
		// 154 and integer division leaves 2 unused.
		this.cellSize = (DensityUtil.getScreenWidth((Activity) context) / this.dayCount);
	}
	
	/**
	 * Unlike the constructor, this recomputes only the event flags, not todayIndex or cellSize.
	 */
	public final void refreshEvents(int userId){
		List dayList = new ArrayList();
		this.startDateText = DateUtil.formatDate(this.startDate.getTime());
		this.workingDate.set(this.startDate.get(Calendar.YEAR), this.startDate.get(Calendar.MONTH),
				this.startDate.get(Calendar.DAY_OF_MONTH));
		this.workingDate.add(Calendar.DAY_OF_MONTH, 6);
		this.endDateText = DateUtil.formatDate(this.workingDate.getTime());
		dayList = this.tempService.findRecordDatesInRange(this.startDateText,this.endDateText, userId);
		int listCount = 0;

		for (int i = 0; i < this.dayCount; i++) {
			this.workingDate.set(this.startDate.get(Calendar.YEAR), this.startDate.get(Calendar.MONTH),
					this.startDate.get(Calendar.DAY_OF_MONTH));
			this.workingDate.add(Calendar.DAY_OF_MONTH, i);
			if ((dayList.size() > listCount)
					&& ((String) dayList.get(listCount)).equals(DateUtil
							.formatRecordDate(this.workingDate.getTime()))) {
				this.eventFlags.set(i, Boolean.valueOf(true));
				
				listCount++;
			} else {
				this.eventFlags.set(i, Boolean.valueOf(false));
			}

		}
		notifyDataSetChanged(); 
	}

	/**
	 * Taps on days without records return false and change nothing.
	 */
	public final boolean onDayClicked(int position) {
		if (((Boolean) this.eventFlags.get(position)).booleanValue()) {
			Message msg = new Message();
			this.workingDate.set(this.startDate.get(Calendar.YEAR),this.startDate.get(Calendar.MONTH), this.startDate.get(Calendar.DAY_OF_MONTH));
			this.workingDate.add(Calendar.DAY_OF_MONTH, position);
			msg.what = 111;
			String str = DateUtil.formatDate(this.workingDate.getTime());
			msg.obj = str;
			// RecordMainActivity.refresh is raised before the message is sent, so it is already
			// set when the handler receives it.
			selectedDate = DateUtil.parseDate(str);
			RecordMainActivity.refresh = true;
			this.config.getRecordHandler().sendMessage(msg);
			return true;
		}

		return false;
	}

	public final int getCount() {
		return this.dayCount;
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int paramInt) {
		return 0L;
	}

	public final View getView(int position, View paramView, ViewGroup paramViewGroup) {
		WeekDayViewHolder holder;
		View newView = paramView;
		if (newView == null) {
			holder = new WeekDayViewHolder(this);
			newView = this.inflater.inflate(R.layout.record_grid_view_item,null);
			holder.dayText = ((TextView) newView.findViewById(R.id.gv_tv));
			holder.cellLayout = ((RelativeLayout) newView.findViewById(R.id.gv));
			newView.setTag(holder);
		}else {
			holder = (WeekDayViewHolder) newView.getTag();
		}
		// Cells are forced square at cellSize, whatever the layout file sets.
		holder.cellLayout.getLayoutParams().width = this.cellSize;
		holder.cellLayout.getLayoutParams().height = this.cellSize;
		this.workingDate.set(this.startDate.get(Calendar.YEAR), this.startDate.get(Calendar.MONTH),
				this.startDate.get(Calendar.DAY_OF_MONTH));
		this.workingDate.add(Calendar.DAY_OF_MONTH, position);
		holder.dayText.setText(Integer.toString(this.workingDate.get(Calendar.DAY_OF_MONTH)));
		// The cell's date goes through the same formatDate then parseDate steps as onDayClicked,
		// so the two strings are equal for the selected day.
		String cellDate = DateUtil.parseDate(DateUtil.formatDate(this.workingDate
				.getTime()));
		if (cellDate.equals(selectedDate)) {
			holder.dayText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.record_calendar_day_bg_press));
			holder.dayText.setTextColor(context.getResources().getColor(R.color.textWhite));
		}else {
			holder.dayText.setBackgroundDrawable(null);
			holder.dayText.setTextColor(context.getResources().getColor(R.color.textBlack));
			if (this.todayIndex != -1 && this.todayIndex == position){
				holder.dayText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.record_calendar_day_bg));
			}
			// This is checked after the today background, so a today cell with records shows the
			// record background instead.
			if ((((Boolean) this.eventFlags.get(position)).booleanValue())){
				holder.dayText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.record_calendar_day_bg_normal));
			}
			
		}
		return newView;
	}
}

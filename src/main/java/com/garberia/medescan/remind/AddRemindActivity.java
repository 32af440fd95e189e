/*
 * Collects the settings for one new reminder on a screen with three selectable rows (type, repeat
 * days or duration, time) and saves it through the reminder DAO. onCreate runs initData,
 * initViews, selectRow(0), initListeners and initTitleBar in that order, because later steps use
 * the context, views and lists set up by earlier ones. The weekday selection is passed to and from
 * ChooseAlarmDaysActivity through RemindDaySelection and is read back in onResume. Pressing the
 * save button maps the row texts onto the Remind entity, stores it and closes the screen.
 */
package com.garberia.medescan.remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.wheel.DateTimePicker;
import com.garberia.medescan.remind.wheel.ValuePicker;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.database.IRemindDao;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.entity.Remind;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加提醒
 */
public class AddRemindActivity extends com.garberia.util.activity.MyActivity
		implements OnClickListener {
	/** 上下文 */
	Context context;
	/** 时间选择器 */
	DateTimePicker timeWheel;
	/** 类型选择器 */
	private ValuePicker typeWheel;
	/** 时长选择器 */
	ValuePicker durationWheel;
	/** 显示值 */
	TextView[] valueViews = new TextView[3];
	/** 左边类型的视图 */
	private TextView[] labelViews = new TextView[3];
	/** 每一行的视图，选中时改变背景颜色 */
	private View[] rowViews = new View[3];
	/** 提醒类型名 */
	private List typeNames = new ArrayList();
	/** 时间数据 */
	List durations = new ArrayList();
	/** value视图的iD */
	private int[] valueIds = { R.id.tv_add_remind_list1,
			R.id.tv_add_remind_list2, R.id.tv_add_remind_list3 };
	/** row视图的ID */
	private int[] rowIds = { R.id.ll_add_remind_list1, R.id.ll_add_remind_list2,
			R.id.ll_add_remind_list3 };
	/** list数据显示的iD */
	private int[] dataIds = { R.id.add_data_list1, R.id.add_data_list2,
			R.id.add_data_list3 };
	/** 左边类型显示文本的ID */
	private int[] labelIds = { R.id.tv_add_remind_left_list1,
			R.id.tv_add_remind_left_list2, R.id.tv_add_remind_left_list3 };
	/** 选中时的显示布局 */
	private View[] dataViews = new View[3];
	/** 每周的那些天 */
	List dayNames = new ArrayList();
	/** 选中的星期 */
	List selectedDays;
	/** 信息 */
	private Remind remind;
	/** 选中的行数，默认为第一行 */
	int selectedRow = -1;
	/** 消息提醒持久层操作类 */
	private IRemindDao remindStore;
	TextView unitView;

	/**
	 * Compares the text of the type row with the hip-type string resource. It reads the context
	 * field, so it must not run before initData.
	 */
	private Boolean isHipType() {
		String typeStr = valueViews[0].getText().toString();
		String hipStr = context.getResources().getString(
				R.string.add_remind_activity_hip);
		if (typeStr.equals(hipStr)) {
			return true;
		}
		return false;
	}

	/**
	 * 保存重复的星期
	 */
	private void saveDays() {
		// When the row shows the all-days label, the stored days are all seven indexes. Otherwise
		// the list's text form loses its surrounding brackets, so [1, 3] is stored as "1, 3". This
		// branch expects selectedDays to be set, which onResume does.
		if (valueViews[1].getText().toString()
				.equals(context.getResources().getString(R.string.alarm_add_day_all))
				) {
			remind.setDays("0,1,2,3,4,5,6");
		} else {
			String s = selectedDays.toString();
			String dayString = s.substring(1, s.length() - 1);
			Log.d("test", "dayStr::" + dayString);
			remind.setDays(dayString);
		}
	}

	/** 初始化视图 */
	@Override
	protected final void initViews() {
		super.initViews();

		// The value, row, data and label arrays line up by index with the three ID arrays. Only
		// the row views get the click listener.
		for (int i = 0; i < valueViews.length; i++) {
			valueViews[i] = (TextView) findViewById(valueIds[i]);
			rowViews[i] = findViewById(rowIds[i]);
			rowViews[i].setOnClickListener(this);
			dataViews[i] = findViewById(dataIds[i]);
			labelViews[i] = (TextView) findViewById(labelIds[i]);
		}
		unitView = (TextView) findViewById(R.id.tv_add_remind_list2_unit);
	}

	/** 初始化信息 */
	@Override
	protected final void initData() {
		super.initData();
		// Must be set before any call that goes through context, including selectRow and
		// isHipType.
		context = this;
		typeNames.add(context.getResources().getString(
				R.string.add_remind_activity_sport));
		typeNames.add(context.getResources().getString(
				R.string.add_remind_activity_body));
		durations.add("10");
		durations.add("30");
		durations.add("60");
		/** 初始化提醒数据操作类 */
		remindStore = new RemindDao(context);
		/** 初始化remind */
		remind = new Remind();
		dayNames.add(getString(R.string.alarm_add_d0));
		dayNames.add(getString(R.string.alarm_add_d1));
		dayNames.add(getString(R.string.alarm_add_d2));
		dayNames.add(getString(R.string.alarm_add_d3));
		dayNames.add(getString(R.string.alarm_add_d4));
		dayNames.add(getString(R.string.alarm_add_d5));
		dayNames.add(getString(R.string.alarm_add_d6));
		dayNames.add(getString(R.string.alarm_add_day_all));
	}

	/** 初始化标题栏 */
	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, R.string.add_user_new_reminds);
		ImageButton ibBack = TitleBarHelper.setLeftButton(this,
				R.drawable.titlebar_btn_back_sl);
		ImageButton ibSave = TitleBarHelper.setRightButton(this,
				R.drawable.titlebar_btn_right_sl);
		ibBack.setOnClickListener(this);
		ibSave.setOnClickListener(this);
	}

	/** 初始化选择器和监听 */
	@Override
	protected final void initListeners() {
		super.initListeners();

		// Each picker writes its choice into one of the value views. The save and resume logic
		// later reads those texts back.
		timeWheel = new DateTimePicker(this, valueViews[2]);
		timeWheel.setPickerVisible(View.GONE);
		typeWheel = new ValuePicker(this, valueViews[0], typeNames);
		durationWheel = new ValuePicker(this, valueViews[1], durations, (byte) 0);
		// The watcher reacts to changes in the type text. Type determines whether row 2 holds days
		// or a duration.
		valueViews[0].addTextChangedListener(new AddRemindTextWatcher(this));
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_left:
			finish();
			break;
		case R.id.ib_title_right:
			// Type 0 is sport and type 1 is body, and both save weekdays. Any other type text
			// becomes type 2, which stores the row-2 text (the duration) in the days field.
			if (context.getResources().getString(
					R.string.add_remind_activity_sport).equals(
					valueViews[0].getText().toString())) {
				remind.setType(0);
				saveDays();
			} else if (context.getResources()
					.getString(R.string.add_remind_activity_body)
					.equals(valueViews[0].getText().toString())) {
				remind.setType(1);
				saveDays();
			} else {
				remind.setType(2);
				remind.setDays(valueViews[1].getText().toString());
			}

			// Takes the first five characters of the time text as "HH:mm". When the picker's
			// static isPm flag is set, it adds 12 to the hour, so "07:30" becomes "19:30". The
			// minute is written without zero padding.
			String str = valueViews[2].getText().toString();
			str = str.substring(0, 5);
			String[] time = str.split(":");
			int hour = Integer.parseInt(time[0]);
			int minute= Integer.parseInt(time[1]);
			if(DateTimePicker.isPm){
				hour+=12;
				remind.setDatetime(hour + ":" + minute);
			}
			else {
				remind.setDatetime(hour + ":" + minute);
			}
			remind.setStatus(1);
			Log.e("4444444444444444", remind.toString()+DateTimePicker.isPm);
			remindStore.save(remind);
			finish();
			break;
		case R.id.ll_add_remind_list1:
			selectRow(0);
			break;
		case R.id.ll_add_remind_list2:
			selectRow(1);
			// For sport and body types, tapping row 2 opens the weekday chooser instead of the
			// inline picker. For the other type, the current selection is written back to
			// RemindDaySelection.
			if (!isHipType()) {
				dataViews[1].setVisibility(View.GONE);
				Intent intent = new Intent(this, ChooseAlarmDaysActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_righttoleft,
						R.anim.out_righttoleft);
				// Returning here skips the break. The chooser activity takes over, and onResume
				// refreshes the row when it closes.
				return;
			} else {
				RemindDaySelection.setSelectedDays(selectedDays);
			}
			break;
		case R.id.ll_add_remind_list3:
			selectRow(2);
			break;
		}
	}

	/** 选中某一行 */
	private void selectRow(int index) {
		// selectedRow starts at -1, so the first call has no previous row to restore. Later calls
		// reset the previous row's background and hide its data view before highlighting the new
		// row.
		if (selectedRow != -1) {
			dataViews[selectedRow].setVisibility(View.GONE);
			rowViews[selectedRow].setBackgroundColor(context.getResources()
					.getColor(R.color.bgWhite));
		}
		rowViews[index].setBackgroundColor(context.getResources().getColor(
				R.color.alarm_add_press));
		dataViews[index].setVisibility(View.VISIBLE);
		selectedRow = index;
	}

	/** 创建活动 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_remind_add);
		initData();
		initViews();
		selectRow(0);
		initListeners();
		initTitleBar();
	}

	/** 重新启动活动 */
	@Override
	protected void onResume() {
		super.onResume();

		Log.d("test", "onResume::");
		// Rebuilds the row-2 text from the shared selection on every resume. A list of 7 or more
		// entries shows the all-days label. For example, [1, 3] shows dayNames[1] + "," +
		// dayNames[3].
		selectedDays = RemindDaySelection.getSelectedDays();

		// A hip-type reminder with no selection starts at a duration of "10" and shows the unit
		// label.
		if ((isHipType()) && (selectedDays == null)) {
			valueViews[1].setText("10");
			unitView.setVisibility(View.VISIBLE);
		} else if (selectedDays != null && selectedDays.size() > 0) {
			Log.d("test", "intDay::" + selectedDays.toString());
			unitView.setVisibility(View.GONE);
			if (selectedDays.size() >= 7) {
				valueViews[1].setText(getString(R.string.alarm_add_day_all));
			} else {
				
				String str = "";
				for (int i = 0; i < selectedDays.size(); i++) {

					str += (String) dayNames.get(((Integer) selectedDays.get(i))
							.intValue());

					if (i != selectedDays.size() - 1) {
						str += ",";
					}
				}
				valueViews[1].setText(str);
			}
		} else {
			// Reached for a null selection with a non-hip type, or for an empty list. Both cases
			// show the all-days label.
			valueViews[1].setText(getString(R.string.alarm_add_day_all));
			unitView.setVisibility(View.GONE);
		}
	}
}

/*
 * Activity screen for picking an event time: onCreate sets the layout, then reads the chosen day,
 * family id and event, builds a hidden date-time picker, configures the title-bar cancel and
 * complete buttons, and creates a handler.
 */
package com.garberia.medescan.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.wheel.DateTimePicker;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.entity.BT_Event;

import java.util.Date;

/**
 * 功能：设置时间
 *
 */
public class AddEventTimeMainActivity extends MyActivity {
	
	/**wheelview 个数*/
	private  final int wheelCount = 3;
	/**
	 * Holds the moment the activity object was created.
	 */
	Date date = new Date();
	String selectDate;
	private DateTimePicker pickerView;
	TextView timeView;
	Handler handler;
	int familyId;
	BT_Event event;
	String timeText;
	/** 实例化控件 **/
	@Override
	protected final void initViews() {
		// The picker is given a TextView built in code rather than one taken from the layout.
		this.timeView = new TextView(this);
		this.pickerView = new DateTimePicker(this,timeView);
		this.pickerView.setPickerVisible(View.GONE);
		
	}

	/** 读取Intent中的数据 **/
	@Override
	protected final void readIntent() {
		Intent intent = this.getIntent();
		selectDate = intent.getStringExtra("selectDate");
		// Keeps only the text before the first space, so "A B" becomes "A"; if the extra is
		// absent, selectDate is null and this throws.
		selectDate = selectDate.split(" ")[0];
		// Gives -1 when the intent carries no family id.
		familyId = intent.getIntExtra("familyId", -1);
		// The event comes from config, not from the intent.
		event = config.getBtEvent();
	}

	/** 初始化ActionBar **/
	@Override
	protected final void setupActionBar() {
		TitleBarHelper.setTitle(this, R.string.record_add_event_time_title);
		Button cancelBtn = TitleBarHelper.getLeftButton(this);
		Button successBtn = TitleBarHelper.getRightButton(this);

		cancelBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_ib));
		successBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_ib));

		cancelBtn.setText(R.string.btn_cancel);
		successBtn.setText(R.string.record_pop_select_event_complete);

		cancelBtn.setTextSize(14.0f);
		successBtn.setTextSize(12.0f);

		// Cancel and complete get separate listeners, each holding this activity.
		cancelBtn.setOnClickListener(new CloseActivityOnClickListener(this));
		successBtn.setOnClickListener(new SubmitTimeClickListener(this));
	}

	/**
	 * Empty because the click listeners are attached in setupActionBar.
	 */
	@Override
	protected final void setupListeners() {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_add_event_time);
		// readIntent runs before initViews and setupActionBar; setupListeners is not called here.
		readIntent();
		initViews();
		setupActionBar();
		this.handler = new AddEventTimeHandler(this);
		
	}

}

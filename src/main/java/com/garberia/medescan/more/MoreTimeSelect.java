/*
 * Screen for picking the reminder interval. It loads the stored interval in minutes and makes the
 * marker of the matching row (30, 60 or 120) visible. Each row gets a click listener holding all
 * three marker views.
 */
package com.garberia.medescan.more;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;

/**
 * 更多中提醒时间间隔的设置类
 * 
 * 
 */
public class MoreTimeSelect extends MyActivity {
	
	/**
	 * Placeholder only; initData replaces it with the stored value before initViews reads it.
	 */
	private int alarmIntervalMinutes = 30;

	@Override
	protected final void initData() {
		super.initData();
		this.alarmIntervalMinutes = AppSettings.getAlarmInterval(context);
		Log.e("kankan",alarmIntervalMinutes+"");// 检查这时候的数据看看是多少
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, R.string.more_alarm_time_set);
		ImageButton back = TitleBarHelper.createLeftImageButton(this, R.drawable.titlebar_btn_back_sl);

		back.setOnClickListener(new TimeSelectBackListener(this));
	}

	
	@Override
	protected final void initViews() {
		super.initViews();

		TextView tvAlam1 = (TextView) findViewById(R.id.alarm1yes_time_set);
		TextView tvAlam2 = (TextView) findViewById(R.id.alarm2yes_time_set);		
		TextView tvAlam3 = (TextView) findViewById(R.id.alarm3yes_time_set);
		//这是判断时间间隔的设置			
		switch (this.alarmIntervalMinutes) {
		case 30:
			tvAlam1.setVisibility(View.VISIBLE);	
			break;
		case 60:
			tvAlam2.setVisibility(View.VISIBLE);
			break;
		case 120:
			tvAlam3.setVisibility(View.VISIBLE);
			break;
		// Any other stored value, such as 45, falls back to marking the 30-minute row.
		default:
			tvAlam1.setVisibility(View.VISIBLE);	
			break;
		}
		// Each listener receives all three marker views, not just its own.
		LinearLayout alarmTimeSet1 = (LinearLayout) findViewById(R.id.alarm1_time_set);
		alarmTimeSet1.setOnClickListener(new TimeSelectFirstListener(this,tvAlam1,tvAlam2,tvAlam3));
		LinearLayout alarmTimeSet2 = (LinearLayout) findViewById(R.id.alarm2_time_set);
		alarmTimeSet2.setOnClickListener(new TimeSelectSecondListener(this,tvAlam1,tvAlam2,tvAlam3));
		LinearLayout alarmTimeSet3 = (LinearLayout) findViewById(R.id.alarm3_time_set);
		alarmTimeSet3.setOnClickListener(new TimeSelectThirdListener(this,tvAlam1,tvAlam2,tvAlam3));
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_time_select);

		// initData must precede initViews so the switch sees the stored interval rather than the
		// default 30.
		initData();
		initTitleBar();
		initViews();

	}

	@Override
	public void finish() {
		super.finish();
	}

}

/*
 * Lets the user tick weekdays in a list and returns the choice to the add-reminder screen. The
 * seven flags in checked are shared with the adapter, so each tap flips a flag and redraws the
 * list. On the first resume, the flags are seeded from RemindDaySelection, or all set when nothing
 * is saved. finish copies the ticked indexes back into RemindDaySelection before closing, which is
 * what AddRemindActivity reads in its onResume.
 */
package com.garberia.medescan.remind;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.adapter.AlarmDayAdapter;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：选择提醒日期Activity
 */
@SuppressLint({"ResourceAsColor" })
public class ChooseAlarmDaysActivity extends MyActivity implements OnClickListener,OnItemClickListener {
	/**
	 * 星期名称和选中的星期
	 */
	private List dayLabels = new ArrayList();
	private List selectedDays = new ArrayList();
	/**
	 * 每一天是否选中
	 */
	private boolean[] checked;
	/**
	 * 适配器
	 */
	private AlarmDayAdapter dayAdapter;
	private ListView listView;
	/** Set once the saved selection has been ticked, so a later resume keeps the user's choice. */
	private boolean seeded;
	/**
	 * 初始化列表
	 */
	@Override
	protected final void initViews() {
		super.initViews();
		
		listView = (ListView)findViewById(R.id.alarm_lv_choose);
		listView.setOnItemClickListener(this);
		// The adapter receives the same checked array, so initData must run first. Later changes
		// to the array appear after notifyDataSetChanged.
		dayAdapter = new AlarmDayAdapter(this,dayLabels,checked);
		/*隐藏分割线*/
		listView.setDivider(null);
		listView.setAdapter(dayAdapter);
		
	}
	/**
	 * 初始化数据文本
	 */
	@Override
	protected final void initData() {
		super.initData();
		
		dayLabels.add(getString(R.string.alarm_add_day0));
		dayLabels.add(getString(R.string.alarm_add_day1));
		dayLabels.add(getString(R.string.alarm_add_day2));
		dayLabels.add(getString(R.string.alarm_add_day3));
		dayLabels.add(getString(R.string.alarm_add_day4));
		dayLabels.add(getString(R.string.alarm_add_day5));
		dayLabels.add(getString(R.string.alarm_add_day6));

		// Index i matches dayLabels.get(i), 0 to 6.
		checked = new boolean[] { false, false, false, false, false, false, false };
	}
	
	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, R.string.tv_add_remind_left_list22);
		/**
		 * 设置标题后退按钮及监听
		 */
		ImageButton ibBack = TitleBarHelper.setLeftButton(this,
				R.drawable.titlebar_btn_back_sl);
		ibBack.setOnClickListener(this);
	}
	/*
	 * 结束时保存选中的星期
	 */
	public void finish() {
		// Both the back button and system-initiated closes pass through here. It rebuilds the
		// selection from the flags, so unticking every day stores an empty list.
		selectedDays = new ArrayList();
		int count = 0;
		String daystr = "";
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				selectedDays.add(Integer.valueOf(i));
				daystr += (String)dayLabels.get(i) + ",";
				count++;
			}
		}
		RemindDaySelection.setSelectedDays(selectedDays);
		Log.d("test", "count::" + count + "-->intDay::" + selectedDays.toString());

		Intent intent = new Intent(this, AddRemindActivity.class);
		Bundle bundle = new Bundle();
		// The extra lists the ticked labels with a trailing comma. For example, ticking days 0 and
		// 2 gives label0 + "," + label2 + ",".
		bundle.putString("DAYS", daystr);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		super.finish();
		overridePendingTransition(R.anim.in_lefttoright,R.anim.out_lefttoright);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_left:
			finish();
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_add_days);
		initData();
		initViews();
		initTitleBar();
	}
	
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Flips the tapped day. The list only redraws after notifyDataSetChanged.
		checked[position] = (!checked[position]);
		dayAdapter.notifyDataSetChanged();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (seeded) {
			return;
		}
		seeded = true;
		selectedDays = RemindDaySelection.getSelectedDays();
		int i;
		// On the first resume only, a saved selection is added to checked. Each stored index must
		// be 0–6.
		if ((selectedDays != null) && (selectedDays.size() > 0)) {
			Log.d("test", "intDay::" + selectedDays.toString());
			
			int i1 = 0;
			
			for (;i1<selectedDays.size(); i1++) {
				
				checked[((Integer)selectedDays.get(i1)).intValue()] = true;
				}
			dayAdapter.notifyDataSetChanged();
		} else {
			// With no saved selection, every day starts ticked.
			for ( i= 0;i< checked.length; i++) {
				checked[i] = true;
			}
			dayAdapter.notifyDataSetChanged();
			Log.d("test", "intDay==null");
		}
	}
}

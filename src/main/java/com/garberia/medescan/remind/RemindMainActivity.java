/*
 * Shows the stored reminders split into a sport section and a body section, with an empty view and
 * add button when there are none. On every resume, initListeners reloads all reminders from the
 * DAO, groups them by type, rebuilds both lists and schedules an immediate broadcast to
 * PlanStartReceiver. Static fields expose the current activity, an alarm manager and a delete
 * dialog to other classes. Callers set the reminder to delete through showDeleteDialog, and the
 * dialog's listeners act on it.
 */
package com.garberia.medescan.remind;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garberia.medescan.R;
import com.garberia.medescan.remind.adapter.MyLinearLayoutForListAdapter;
import com.garberia.medescan.remind.adapter.RemindListAdapter;
import com.garberia.util.DialogBuilder;
import com.garberia.util.database.IRemindDao;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.entity.Remind;
import com.garberia.util.service.PlanStartReceiver;
import com.garberia.util.TitleBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 提醒活动
 */
public class RemindMainActivity extends com.garberia.util.activity.MyActivity {
	
	public static boolean active = false;
	/**
	 * Set in initData. getAlarmManager depends on it when no manager has been cached yet.
	 */
	static Activity activity;
	Context context;
	private static AlarmManager alarmManager;

	private View contentView;
	private View emptyView;

	private LinearLayout sportLayout;
	private LinearLayout bodyLayout;
	private MyLinearLayoutForListAdapter sportListLayout;
	private MyLinearLayoutForListAdapter bodyListLayout;
	/** 数据 */
	private List reminds;
	/** 体育 */
	private List sportReminds;
	/** 身体 */
	private List bodyReminds;
	/** 消息提醒持久层操作类 */
	private IRemindDao remindStore;
	/** 添加 */
	private Button addButton;
	private RemindListAdapter sportListAdapter;
	private RemindListAdapter bodyListAdapter;

	public static Dialog deleteDialog;

	/**
	 * Holds the ID passed to showDeleteDialog until the dialog's listeners handle it.
	 */
	static int pendingRemindId;

	/**
	 * Stores the ID first and then shows the dialog. The dialog is built in onCreate, so this
	 * needs that to have run.
	 */
	public static Dialog showDeleteDialog(int remindId) {
		pendingRemindId = remindId;
		deleteDialog.show();
		return deleteDialog;
	}

	/**
	 * Fetches the alarm manager lazily through the static activity and then reuses it.
	 * scheduleAlarm also overwrites the cached value.
	 */
	public static AlarmManager getAlarmManager() {
		if (alarmManager != null) {
			return alarmManager;
		} else {
			alarmManager = (AlarmManager) activity
					.getSystemService(ALARM_SERVICE);
			return alarmManager;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_remind);
		// initData sets context, which initTitleBar and the DialogBuilder below both use.
		initData();
		initTitleBar();
		initViews();

		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(context.getResources().getString(
				R.string.more_remind_activity_delete_alarm));
		builder.setPositiveButton(R.string.btn_ok, new RemindDeleteListener(
				this));
		builder.setCancelButton(new RemindDismissListener(this));
		deleteDialog = builder.build();
	}

	/** 初始化变量 */
	@Override
	protected final void initData() {
		super.initData();

		context = this;
		activity = this;
		active = true;
	}

	/** 初始化View */
	@Override
	public final void initViews() {
		super.initViews();

		contentView = findViewById(R.id.alarm_not_null);
		emptyView = findViewById(R.id.alarm_null);

		TitleBarHelper.setTitle(this, R.string.more_remind_timer);
		ImageButton addRemindButton = TitleBarHelper.setRightButton(
				this, R.drawable.btn_add_normal);
		addRemindButton.setOnClickListener(new TitleAddClickListener(this));

		addButton = (Button) findViewById(R.id.alarm_null_btn);
		addButton.setOnClickListener(new EmptyAddClickListener(this));

		sportLayout = (LinearLayout) findViewById(R.id.alarm_ll_sport);
		bodyLayout = (LinearLayout) findViewById(R.id.alarm_ll_test_body);
		sportListLayout = (MyLinearLayoutForListAdapter) findViewById(R.id.alarm_view_sport);
		bodyListLayout = (MyLinearLayoutForListAdapter) findViewById(R.id.alarm_view_body);
	}

	/** 设置标题 */
	@Override
	public final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, context.getResources().getString(
				R.string.more_remind_timer));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test", "RemindMainActivity::onResume::");
		// Reloading here makes a reminder saved in AddRemindActivity appear when the user comes
		// back.
		initListeners();

	}

	/**
	 * 打开AddRemindActivity
	 */
	protected final void openAddRemind() {

		Intent intent = new Intent(this, AddRemindActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
	}

	/** 加载并显示提醒 */
	@Override
	public final void initListeners() {
		super.initListeners();
		loadReminds();
		if ((reminds == null) || (reminds.size() <= 0)) {
			// 没有提醒时显示空视图
			contentView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			// Scheduling only happens when at least one reminder exists.
			scheduleAlarm();

			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			// Each section is shown only when its group is non-empty, and it gets a fresh adapter
			// on every reload.
			if (sportReminds.size() > 0) {
				sportListAdapter = new RemindListAdapter(this, sportReminds,
						this);
				sportLayout.setVisibility(View.VISIBLE);
				sportListLayout.bindAdapter(sportListAdapter);
			} else {
				sportLayout.setVisibility(View.GONE);
			}
			if (bodyReminds.size() > 0) {
				bodyListAdapter = new RemindListAdapter(this, bodyReminds, this);
				bodyLayout.setVisibility(View.VISIBLE);
				bodyListLayout.bindAdapter(bodyListAdapter);
			} else {
				bodyLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets a one-shot RTC_WAKEUP alarm at the current time that broadcasts to PlanStartReceiver.
	 * It always uses request code 0 and the same intent, so each call sets the alarm again rather
	 * than adding a new one.
	 */
	private void scheduleAlarm() {
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent p = new Intent(this, PlanStartReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, p, 0);
		alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),
				pi);
	}

	/**
	 * 读取提醒并按类型分组
	 */
	private void loadReminds() {
		Log.d("test", "getData");
		// The three lists are recreated on each load, so repeated resumes do not duplicate
		// entries.
		reminds = new ArrayList();
		bodyReminds = new ArrayList();
		sportReminds = new ArrayList();
		remindStore = new RemindDao(context);
		reminds = remindStore.findAll();
		Iterator it = reminds.iterator();
		while (it.hasNext()) {
			Remind remind = (Remind) it.next();
			Log.e("333333333333333333", remind.toString() + "");
		}
		if (reminds != null && reminds.size() > 0) {
			for (Iterator iterator = reminds.iterator(); iterator.hasNext();) {
				Remind remind = (Remind) iterator.next();
				// Only types 0 and 1 are grouped. Type 2 reminders count toward showing the
				// content view but appear in neither section.
				switch (remind.getType()) {
				case 0:
					sportReminds.add(remind);
					break;
				case 1:
					bodyReminds.add(remind);
					break;

				}
			}
		}
	}
}

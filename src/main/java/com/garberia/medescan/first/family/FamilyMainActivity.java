/*
 * Lists the family members kept in config and shows either the list layout or the empty layout.
 * onCreate runs the steps in order: config is set, initData reads the list and sets isEmpty,
 * initViews finds the widgets, initListeners builds the adapter and switches the layouts, and
 * initTitleBar wires back and edit. The FamilyMainHandler is created last and stored in config, so
 * messages sent through config reach this screen only after onCreate has finished.
 */
package com.garberia.medescan.first.family;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.util.DialogBuilder;
import com.garberia.util.MessageSender;
import com.garberia.util.MyListView;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.adapter.FamilyAdapter;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.product.DateFormatUtil;

import java.util.List;

/**
 * 个人信息管理界面.
 */
public class FamilyMainActivity extends MyActivity {
	/**
	 * 是否从编辑按钮切换的状态
	 */
	boolean fromEdit = false;
	/**
	 * Holds the dialog from the most recent showDeleteDialog call; each call builds a new one.
	 */
	Dialog deleteDialog;
	int deleteFamilyId = 0;
	/**
	 * 列表位置
	 */
	int position;
	/**
	 * 添加个人信息
	 */
	private Button addUserButton;
	/**
	 * 用户列表
	 */
	MyListView listView = null;
	/**
	 * 没有用户时所显示的布局
	 */
	private View emptyUserView;
	/**
	 * 布局填充工具
	 */
	private LayoutInflater inflater;
	/**
	 * 有用户时所显示的布局
	 */
	private View includeUserView;
	/**
	 * 判断数据为空
	 */
	private boolean isEmpty = true;
	/**
	 * 是否为第一次启动
	 */
	private Boolean isFirstLaunch = true;

	FamilyAdapter listAdapter;
	private LinearLayout addFamilyLayout;
	/**
	 * Read from config in initData; a null or empty list sets isEmpty.
	 */
	List familyList;
	FamilySqliteDao familyDao;
	/**
	 * Null until the end of onCreate; startDeleteTask reports failures through it.
	 */
	Handler handler;
	TextView editToggleText;

	private final int mode = 0;

	/**
	 * 显示删除确认对话框.
	 */
	static void showDeleteDialog(FamilyMainActivity activity) {
		DialogBuilder builder = new DialogBuilder(activity);
		// Language code 4 uses the tipsFR string as the title; every other language uses
		// dialog_title_delete.
		if (DateFormatUtil.getLanguage(activity.context) == 4) {
			builder.setTitle(activity.getString(R.string.tipsFR));
		}
		else {
			builder.setTitleRes(R.string.dialog_title_delete);
		}
		builder.setPositiveButton(activity.getString(R.string.btn_ok), new DeleteConfirmDialogListener(activity));
		builder.setNegativeButton(activity.getString(R.string.btn_cancel), new DismissClickListener(activity));
		activity.deleteDialog = builder.build();
		activity.deleteDialog.show();
	}

	/**
	 * 在后台执行任务, 失败时通知界面.
	 */
	static void startDeleteTask(FamilyMainActivity activity) {
		try {
			// If execute itself throws, the handler gets code 1 with -1 instead.
			TaskExecutor.execute(new DeleteFamilyRunnable(activity));
		} catch (Exception e) {
			MessageSender.sendMessage(1, activity.handler, -1);
			e.printStackTrace();
		}
	}

	@Override
	protected final void initViews() {
		listView = (MyListView) findViewById(R.id.lv_user_management);
		addFamilyLayout = (LinearLayout) findViewById(R.id.bottom_add_family);
		addFamilyLayout.setOnClickListener(new AddMemberClickListener(this));
		addUserButton = (Button) findViewById(R.id.more_ib_add_user);
		listView.setRefreshListener(new FamilyReloadCallback(this));
		super.initViews();
	}

	@Override
	protected final void initData() {
		super.initData();
		familyList = config.getFamilyList();
		if (familyList != null && familyList.size() != 0) {
			isEmpty = false;
			// initListeners always builds a new adapter, so this one is replaced even when the
			// list has entries.
			listAdapter = new FamilyAdapter(this, familyList, fromEdit);
		}
		else {
			isEmpty = true;
		}
		// 实例化填充器
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, R.string.first_family_title_name);
		ImageButton backImageButton = TitleBarHelper.setLeftImageButton(this, R.drawable.titlebar_btn_back_sl);
		editToggleText = TitleBarHelper.setRightText(this, R.string.first_family_title_right_tv_edit);

		backImageButton.setOnClickListener(new BackToMainClickListener(this));

		editToggleText.setOnClickListener(new EditModeToggleClickListener(this));
	}

	// 处理点击事件
	protected final void initListeners() {
		// Recreated here whatever initData did, using fromEdit's current value, which is false
		// unless changed before this call.
		listAdapter = new FamilyAdapter(this, familyList, fromEdit);
		listView.setBaseAdapter(listAdapter);
		listView.setOnItemLongClickListener(new FamilyItemLongClickListener(this));
		listView.setOnItemClickListener(new FamilyItemClickListener(this));
		addUserButton.setOnClickListener(new AddMemberMenuClickListener(this));
		includeUserView = findViewById(R.id.first_include_user);
		emptyUserView = findViewById(R.id.first_include_user_null);

		// 判断有无用户显示有用户界面
		if (isEmpty) {
			includeUserView.setVisibility(View.GONE);
			emptyUserView.setVisibility(View.VISIBLE);
		}
		else {
			includeUserView.setVisibility(View.VISIBLE);
			emptyUserView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back always starts MainActivity with a left-to-right slide before the default back
		// handling finishes this screen.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_family_show_user);
		// Assigned from the application context before initData, which reads the family list from
		// it.
		config = (Config) getApplicationContext();
		initData();
		initViews();
		initListeners();
		initTitleBar();
		// Registered in config only after the views and adapter exist, so code that reaches it
		// through config.getFamilyHandler() finds them in place.
		handler = new FamilyMainHandler(this);
		config.setFamilyHandler(handler);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}

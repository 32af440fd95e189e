/*
 * Shows one stored thermometer's details and lets the user edit its remark or unbind it. initData
 * picks the peripheral from the "id" extra, or else from the connected peripheral's MAC, and then
 * swaps in the activated record whose id matches. setupViews fills the labels according to the app
 * type. Unbinding goes through a confirm dialog, DeleteDeviceRunnable on TaskExecutor, and
 * postMessage into DeviceDetailsHandler. The system back button saves the peripheral with its
 * remark set to originalRemark; the title bar's back button goes to DeviceSaveClickListener.
 */
package com.garberia.medescan.first.device;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;
import com.garberia.util.DialogBuilder;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.activity.BleTabActivity;
import com.garberia.util.product.DateFormatUtil;
import com.garberia.util.database.PeripheralRepository;
import com.garberia.util.database.sqlite.PeripheralDao;
import com.garberia.util.dialog.LoadingDialogHelper;
import com.garberia.util.entity.Peripheral;

/**
 * The class is used to display the Device Details.
 */
public class DeviceDetailsActivity extends MyActivity {
	private TextView nameView, brandView, typeView, numberView, versionView, extraInfoView;
	private LinearLayout unbindLayout, extraInfoLayout;
	private EditText remarkEdit;
	/**
	 * Captured from the peripheral in setupViews and written back to the peripheral on system
	 * back.
	 */
	String originalRemark;
	Dialog dialog;

	private final int msgSuccess = 1;
	private final int msgFailure = 2;
	/**
	 * Starts as an empty Peripheral and is replaced in initData.
	 */
	Peripheral peripheral = new Peripheral();
	PeripheralRepository peripheralStore;

	int peripheralId;

	@Override
	protected final void initView() {
		super.initView();
		remarkEdit = (EditText) findViewById(R.id.tv_device_noteRight);
		nameView = (TextView) findViewById(R.id.tv_device_name);
		brandView = (TextView) findViewById(R.id.tv_device_brand);
		typeView = (TextView) findViewById(R.id.tv_device_type);
		numberView = (TextView) findViewById(R.id.tv_device_number);
		versionView = (TextView) findViewById(R.id.tv_device_version);
		unbindLayout = (LinearLayout) findViewById(R.id.ll_device_details_07);
		extraInfoView = (TextView) findViewById(R.id.tv_device_details_03);
		extraInfoLayout = (LinearLayout) findViewById(R.id.ll_device_details_03);
		// The extra-info row shows for display modes 0 and 1 and hides for any other value; the
		// non-short-circuit | calls getDisplayMode twice either way.
		if (AppSettings.getDisplayMode(context) == 1 | AppSettings.getDisplayMode(context) == 0) {
			extraInfoView.setVisibility(View.VISIBLE);
			extraInfoLayout.setVisibility(View.VISIBLE);
		} else {
			extraInfoView.setVisibility(View.GONE);
			extraInfoLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected final void initData() {
		super.initData();
		peripheralStore = new PeripheralDao(this);
		// Without a tapped row's id: the stored record with the connected peripheral's MAC. If no
		// stored record is found, it falls back to the in-memory current peripheral.
		if (!getIntent().hasExtra("id")) {
			peripheral = peripheralStore.findByMac(config.getCurrentPeripheral().getPreipheralMAC());
			Log.e("model111111111111111kkk", config.getCurrentPeripheral() + "");
			if (peripheral == null) {
				peripheral = config.getCurrentPeripheral();
				Log.e("mode2222222222222kkk", peripheral.toString() + "");
			}
		}
		// Without the extra, the default is the id of the peripheral chosen above; e.g. no extra
		// and a stored record with id 7 gives peripheralId 7.
		peripheralId = getIntent().getIntExtra("id", peripheral.getId());
		// Every activated record is checked and the last one with a matching id wins; if none
		// matches, the peripheral chosen above stays in place.
		for (Object stored : peripheralStore.findActivated()) {
			if (((Peripheral) stored).getId() == peripheralId) {
				peripheral = (Peripheral) stored;
			}
		}
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, R.string.device_details_title);
		TitleBarHelper.setLeftButton(this, R.drawable.titlebar_btn_back_sl).setOnClickListener(new DeviceSaveClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// The peripheral is saved with originalRemark as its remark, whatever the remark box holds
		// at this point.
		peripheral.setRemark(originalRemark);
		Log.e("看看这个退出的时候插入的设备", "preipheral" + peripheral.toString());
		peripheralStore.save(peripheral);
		super.onBackPressed();
	}

	@Override
	protected final void setupViews() {
		// Captured before the text listener is attached, so the setText below does not reach
		// DeviceRemarkWatcher.
		originalRemark = peripheral.getRemark();
		remarkEdit.setText(peripheral.getRemark());
		// App type 2 uses the string resource and the fixed English brand; any other type uses the
		// fixed Chinese name and brand.
		if (DateFormatUtil.getAppType(context) == 2) {
			nameView.setText(getString(R.string.activity_first_device_text));
			brandView.setText("Thermora");
		} else {
			nameView.setText("智能体温计");
			brandView.setText("晨安");
		}
		typeView.setText(peripheral.getModel());
		numberView.setText(peripheral.getPreipheralSN());
		// The version comes from BleTabActivity's static firmwareVersion rather than from this
		// record.
		versionView.setText(BleTabActivity.firmwareVersion);
		unbindLayout.setOnClickListener(new DeviceDetailsClickListener(this));
		remarkEdit.addTextChangedListener(new DeviceRemarkWatcher(this));
	}

	private Handler unbindHandler;

	/**
	 * Called from the thread running DeleteDeviceRunnable; unbindHandler is created at the end of
	 * onCreate, so nothing may post before then.
	 */
	final void postMessage(int type, Object obj) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = obj;
		unbindHandler.sendMessage(msg);
	}

	/**
	 * Keeps the dialog in activity.dialog so the confirm and cancel listeners can reach it.
	 */
	static void showUnbindDialog(DeviceDetailsActivity activity) {
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		dialogBuilder.setTitle(activity.getString(R.string.dialog_exit_bind_title));
		dialogBuilder.setPositiveButton(activity.getString(R.string.btn_ok), new DeviceDialogConfirmListener(activity));
		dialogBuilder.setNegativeButton(activity.getString(R.string.btn_cancel), new DeviceDialogCancelListener(activity));
		activity.dialog = dialogBuilder.build();
		activity.dialog.show();
	}

	/**
	 * The loading dialog stays open until DeviceDetailsHandler updates and dismisses it; an
	 * exception while starting reports the failure text through postMessage.
	 */
	public final void unbindDevice() {
		try {
			LoadingDialogHelper.show(context, "解绑设备...");
			TaskExecutor.execute(new DeleteDeviceRunnable(this));
		} catch (Exception e) {
			postMessage(msgFailure, "解绑失败");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_details);
		initTitleBar();
		initData();
		initView();
		setupViews();
		unbindHandler = new DeviceDetailsHandler(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

}

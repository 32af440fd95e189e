/*
 * Lists the thermometers found by the last scan, split into bound and unbound lists, and shows a
 * bind-new-device panel when both lists are empty. onCreate registers its own handler with the
 * shared Config, remembering the previous one so finish can restore it. It then posts one message
 * per scanned peripheral, and DeviceBindOrNotBindHandler fills the lists on the main thread and
 * calls refreshVisibility. The tap listeners read the same lists by position to open either the
 * details screen or the binding screen.
 */
package com.garberia.medescan.first.device;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.medescan.first.device.adapter.DeviceListAdapter;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.activity.BleTabActivity;
import com.garberia.util.config.Config;
import com.garberia.util.database.PeripheralRepository;
import com.garberia.util.database.sqlite.PeripheralDao;
import com.garberia.util.entity.Peripheral;
import com.garberia.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceBindOrNotBindActivity extends MyActivity implements View.OnClickListener {
	private ListView boundListView, unboundListView;
	private LinearLayout contentLayout;
	private RelativeLayout emptyLayout;
	/**
	 * Passed unchanged in the "positions" extra by UnboundDeviceClickListener; nothing here
	 * changes it from -1.
	 */
	int selectedPosition = -1;
	/**
	 * Raw lists of Peripheral shared with the two adapters and the click listeners, which index
	 * them by list position.
	 */
	protected List boundDevices = new ArrayList(), unboundDevices = new ArrayList();
	PeripheralRepository peripheralStore;
	private Handler messageHandler, previousHandler;
	private LinearLayout unboundLayout, boundLayout;
	private static Config appConfig;
	private static PeripheralDao peripheralDao;
	DeviceListAdapter boundAdapter, unboundAdapter;

	@Override
	protected final void initView() {
		contentLayout = (LinearLayout) findViewById(R.id.not_null_linear_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.bind_new_device);
		unboundLayout = (LinearLayout) findViewById(R.id.not_bind_layout);
		boundLayout = (LinearLayout) findViewById(R.id.bind_layout);
		boundListView = (ListView) findViewById(R.id.my_device_bind_lv);
		unboundListView = (ListView) findViewById(R.id.my_device_not_bind_lv);
		boundAdapter = new DeviceListAdapter(this, boundDevices);
		boundListView.setAdapter(boundAdapter);
		unboundAdapter = new DeviceListAdapter(this, unboundDevices);
		unboundListView.setAdapter(unboundAdapter);
	}

	@Override
	protected final void initData() {
		peripheralDao = new PeripheralDao(context);
		// The application object is cast to Config, so the app's Application class must be Config.
		appConfig = (Config) getApplicationContext();
		peripheralStore = new PeripheralDao(context);
	}

	@Override
	protected final void initTitleBar() {
		TitleBarHelper.setTitle(this, R.string.activity_more_binding_new_device);
		TitleBarHelper.setLeftButton(this, R.drawable.titlebar_btn_back_sl).setOnClickListener(this);
	}

	@Override
	protected final void setupViews() {
		refreshVisibility();
		boundListView.setOnItemClickListener(new BoundDeviceClickListener(this));
		unboundListView.setOnItemClickListener(new UnboundDeviceClickListener(this));
	}

	/**
	 * Each section is shown only when its list has entries; e.g. 0 bound and 3 unbound shows the
	 * content layout with only the unbound section visible.
	 */
	final void refreshVisibility() {
		if (boundDevices.size() == 0 && unboundDevices.size() == 0) {
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			if (boundDevices.size() != 0) {
				boundLayout.setVisibility(View.VISIBLE);
			} else {
				boundLayout.setVisibility(View.GONE);
			}

			if (unboundDevices.size() != 0) {
				unboundLayout.setVisibility(View.VISIBLE);
			} else {
				unboundLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void finish() {
		MainActivity.scheduleDelayedTask();
		// Hands the registration back to the screen that had it, so Config stops delivering
		// messages to this finishing screen.
		appConfig.setHandler(previousHandler);
		super.finish();
	}

	@Override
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
		setContentView(R.layout.my_bind_or_binding_device);
		initData();
		initTitleBar();
		messageHandler = new DeviceBindOrNotBindHandler(this);
		// The previous handler is read before this one replaces it, so finish can put it back.
		previousHandler = appConfig.getHandler();
		appConfig.setHandler(messageHandler);
		initView();
		setupViews();
		// the thermometers in range: bound ones (stored as activated) go by MAC, the others whole
		for (Peripheral scanned : BleTabActivity.peripherals) {
			Peripheral stored = peripheralStore.findByMac(scanned.getPreipheralMAC());
			// A stored record with any isActivation value other than 1, or no stored record at
			// all, lists the scanned peripheral as unbound.
			if (stored != null && stored.getIsActivation() == 1) {
				messageHandler.obtainMessage(2, scanned.getPreipheralMAC()).sendToTarget();
			} else {
				messageHandler.obtainMessage(1, scanned).sendToTarget();
			}
		}
		MainActivity.scheduleDelayedTask();
	}

}

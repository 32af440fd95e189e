/*
 * Lists the activated thermometers from the peripheral store and routes taps to the item, bind and
 * back listeners. onCreate runs initData before initView so the adapter is built over the loaded
 * list. setupViews then swaps the whole content to the inflated empty view when that list is
 * empty, and the title bar is built only after that.
 */
package com.garberia.medescan.first.device;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garberia.medescan.R;
import com.garberia.medescan.first.device.adapter.DeviceListAdapter;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.database.PeripheralRepository;
import com.garberia.util.database.sqlite.PeripheralDao;
import com.garberia.util.entity.Peripheral;

import java.util.ArrayList;
import java.util.List;

/**
 * This is my device activity, which lists the stored devices; when there are
 * none, an empty view is shown instead.
 */

public class MyDeviceActivity extends MyActivity {
	private ListView deviceListView;
	private DeviceListAdapter deviceAdapter;
	private LinearLayout deviceLayout, addLayout;
	private Button emptyAddButton;
	private LayoutInflater inflater;
	private View emptyView;
	private PeripheralRepository peripheralStore;
	/**
	 * The initial empty list is replaced in initData by the result of findActivated, so the
	 * adapter must be created after initData.
	 */
	List devices = new ArrayList();

	@Override
	protected final void initView() {
		super.initView();
		inflater = LayoutInflater.from(this);
		// Inflated with no parent so it can become the whole content view in setupViews; its add
		// button gets a listener even when it is never shown.
		emptyView = inflater.inflate(R.layout.my_device_if_null, null);
		deviceLayout = (LinearLayout) findViewById(R.id.my_device);
		emptyAddButton = (Button) emptyView.findViewById(R.id.my_device_if_null_btn);
		deviceListView = (ListView) findViewById(R.id.my_device_lv);
		addLayout = (LinearLayout) findViewById(R.id.ll_my_device_01);
		deviceAdapter = new DeviceListAdapter(this, devices);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new MyDeviceItemClickListener(this));
		addLayout.setOnClickListener(new MyDeviceBindClickListener(this));
		emptyAddButton.setOnClickListener(new MyDeviceNavigateBindListener(this));
	}

	@Override
	protected final void initData() {
		super.initData();
		peripheralStore = new PeripheralDao(this);
		devices = peripheralStore.findActivated();
		for (Object device : devices) {
			Log.e("peri+_", ((Peripheral) device).toString() + "");
		}
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, R.string.activity_more_mydevice);
		TitleBarHelper.setLeftButton(this, R.drawable.titlebar_btn_back_sl).setOnClickListener(new MyDeviceFinishListener(this));
	}

	@Override
	protected final void setupViews() {
		// With no devices, setContentView replaces the list layout, so the list views found in
		// initView are no longer on screen.
		if (devices.size() == 0) {
			deviceLayout.setVisibility(View.GONE);
			setContentView(emptyView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_device);
		initData();
		initView();
		setupViews();
		// The title bar is set up last, against whichever content view setupViews left in place.
		initTitleBar();
	}

}

/*
 * Binds one thermometer to the account after the user types the four hidden characters of its
 * serial number. initData reads the serial, the Peripheral and a position from the launching
 * intent, masks part of the serial and keeps the hidden part as expectedCode. PinTextWatcher moves
 * focus between the four boxes and ConfirmBindClickListener compares them. bindDevice shows a
 * loading dialog and runs AddDeviceRunnable on TaskExecutor, which reports back through
 * postMessage to DeviceBindingHandler. The peripheral, appConfig and peripheralStore are static so
 * the runnable and handler can reach them, so a later instance overwrites them.
 */
package com.garberia.medescan.first.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.config.Config;
import com.garberia.util.database.PeripheralRepository;
import com.garberia.util.database.sqlite.PeripheralDao;
import com.garberia.util.dialog.LoadingDialogHelper;
import com.garberia.util.entity.Peripheral;

public class DeviceBindingActivity extends MyActivity implements View.OnClickListener {

	private TextView snMaskView;
	private String serialNumber, maskedSerial;
	private Handler handler;
	private final int msgSuccess = 1;
	private final int msgFailure = 2;
	private int position;
	EditText pinBox1, pinBox2, pinBox3, pinBox4;
	String expectedCode;
	PeripheralRepository peripheralDao;
	Dialog dialog;
	static Peripheral peripheral;
	/**
	 * Callable from the thread running AddDeviceRunnable because sendMessage only queues the
	 * message for the handler's thread; handler is assigned at the end of onCreate.
	 */
	final void postMessage(int type, Object obj) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	static Config appConfig;
	static PeripheralRepository peripheralStore;
	@Override
	protected final void initView() {
		super.initView();
		pinBox1 = (EditText) findViewById(R.id.device_binding_et1);
		// One shared watcher serves all four boxes and works out which box changed from which one
		// has focus.
		pinBox1.addTextChangedListener(pinWatcher);

		pinBox2 = (EditText) findViewById(R.id.device_binding_et2);
		pinBox2.addTextChangedListener(pinWatcher);

		pinBox3 = (EditText) findViewById(R.id.device_binding_et3);
		pinBox3.addTextChangedListener(pinWatcher);

		pinBox4 = (EditText) findViewById(R.id.device_binding_et4);
		pinBox4.addTextChangedListener(pinWatcher);

		snMaskView = (TextView) findViewById(R.id.device_binding_tv2);
		// maskedSerial must already be set, which is why onCreate calls initData before initView.
		snMaskView.setText(maskedSerial);
	}

	@Override
	protected final void initData() {
		super.initData();
		appConfig = (Config) getApplicationContext();
		Intent intent = getIntent();
		serialNumber = intent.getStringExtra("SN");

		position = intent.getIntExtra("positions", -1);

		peripheral = (Peripheral) intent.getSerializableExtra("pre");
		// the four characters before the last one are masked and form the binding code
		maskedSerial = serialNumber.substring(0, serialNumber.length() - 5) + "****"
				+ serialNumber.charAt(serialNumber.length() - 1);
		// For serial "AB12345678" (length 10), maskedSerial is "AB123" + "****" + "8" and
		// expectedCode is substring(5, 9), "4567". A serial shorter than five characters makes
		// substring throw.
		expectedCode = serialNumber.substring(serialNumber.length() - 5, serialNumber.length() - 1);
		peripheralDao = new PeripheralDao(context);
		peripheralStore = new PeripheralDao(context);
	}

	@Override
	protected final void initTitleBar() {
		TitleBarHelper.setTitle(this, R.string.device_binding_title);
		TitleBarHelper.setLeftButton(this, R.drawable.titlebar_btn_back_sl).setOnClickListener(new BackClickListener(this));
		TextView confirmBind = TitleBarHelper.getRightTextView(this);
		confirmBind.setText(getString(R.string.btn_ok));
		confirmBind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		confirmBind.setBackgroundColor(getResources().getColor(R.color.transparent));
		confirmBind.setOnClickListener(new ConfirmBindClickListener(this));
	}

	/**
	 * Field initializers run before onCreate, so the watcher exists when initView attaches it.
	 */
	TextWatcher pinWatcher = new PinTextWatcher(this);

	/**
	 * The loading dialog stays open until DeviceBindingHandler replaces its text and dismisses it
	 * on message 1 or 2.
	 */
	public final void bindDevice() {
		try {
			LoadingDialogHelper.show(context, getString(R.string.device_binding_adding_the_device));
			TaskExecutor.execute(new AddDeviceRunnable(this));
		} catch (Exception e) {
			postMessage(msgFailure, getString(R.string.device_binding_unknown_error));
		}
	}

	@Override
	public void finish() {
		super.finish();
		MainActivity.scheduleDelayedTask();
		overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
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
		setContentView(R.layout.device_binding);
		initTitleBar();
		initData();
		initView();
		// postMessage depends on this handler, so bindDevice can only run once onCreate has
		// finished.
		handler = new DeviceBindingHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

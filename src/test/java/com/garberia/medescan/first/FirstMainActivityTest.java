package com.garberia.medescan.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.stub.device.ThermometerStandIn;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.activity.MyActivity3;
import com.garberia.util.bt.ble.BluetoothLeService;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.entity.Family;
import com.garberia.util.entity.Temp;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The first tab reading the thermometer stand-in over BLE through MainActivity (MyActivity3). */
@RunWith(RobolectricTestRunner.class)
public class FirstMainActivityTest {
	private static final int FAMILY_ID = 41;
	private Config config;
	private ActivityController<MainActivity> controller;
	private FirstMainActivity first;

	@Before
	public void setUp() {
		config = (Config) RuntimeEnvironment.getApplication();
		config.setMemberId(77);
		config.setClientKey("key77");
		Family family = new Family();
		family.setFamilyId(FAMILY_ID);
		family.setName("Ann");
		family.setBirthday("2015-03-01");
		new FamilySqliteDao(config).save(family);
		config.updateFamilyList();
		// offline: no start-up sync in these tests
		ConnectivityManager cm = (ConnectivityManager) config.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// a phone with Bluetooth LE switched on
		shadowOf(config.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Robolectric does not start bound services: hand the app the real service's binder
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(config).setComponentNameAndServiceForBindService(
				new ComponentName(config, BluetoothLeService.class), service.onBind(null));
		MyActivity3.bleState = 1;
		MyActivity3.peripherals.clear();
	}

	@After
	public void tearDown() {
		if (first != null) {
			first.firstRun = false;
		}
		MainActivity.updateTimer.cancel();
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", 1)).setup();
		first = (FirstMainActivity) controller.get().getLocalActivityManager().getActivity("menu_1");
	}

	private static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			LockSupport.parkNanos(5_000_000L);
		}
		assertTrue(condition.getAsBoolean());
	}

	private String gaugeText() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		first.drawRound.layout(0, 0, 400, 400);
		first.drawRound.draw(canvas);
		return ShadowCanvas.visualize(canvas);
	}

	private ThermometerStandIn connectedThermometer() {
		ThermometerStandIn thermometer = new ThermometerStandIn("BLT_MODT", "00:11:22:33:44:55", "153060123", 1);
		thermometer.switchOn();
		start();
		waitFor(thermometer::isSubscribed);
		return thermometer;
	}

	@Test
	public void readingIsShownAndStoredForTheFamilyMember() {
		ThermometerStandIn thermometer = connectedThermometer();
		assertEquals("153060123", MyActivity3.peripherals.get(0).getPreipheralSN());

		thermometer.sendTemperature(37.25);
		waitFor(() -> first.lastTemp == 37.25);
		String gauge = gaugeText();
		assertTrue(gauge, gauge.contains("37") && gauge.contains("25") && gauge.contains("℃"));
		TextView state = first.findViewById(R.id.activity_first_device_connected_text);
		assertEquals(first.getString(R.string.device_state_connected), state.getText().toString());
		List stored = new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), FAMILY_ID);
		assertEquals(1, stored.size());
		assertEquals(37.25f, ((Temp) stored.get(0)).getTemp(), 0.001f);

		// a second reading replaces the first on the gauge, shown in °F when that is the unit
		AppSettings.setTemperatureSymbol(config, "°F");
		thermometer.sendTemperature(38.0);
		waitFor(() -> first.lastTemp == 38.0);
		gauge = gaugeText();
		assertTrue(gauge, gauge.contains("100") && gauge.contains("40") && gauge.contains("℉") && !gauge.contains("37"));
		assertEquals(2, new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), FAMILY_ID).size());
	}

	@Test
	public void twoThermometersInRangeArePickedFromThePopup() {
		ThermometerStandIn one = new ThermometerStandIn("BLT_MODT", "00:11:22:33:44:01", "153060001", 1);
		ThermometerStandIn two = new ThermometerStandIn("AL_WT1", "00:11:22:33:44:02", "AL0000065000", 2);
		one.switchOn();
		two.switchOn();
		start();
		waitFor(() -> shadowOf(config).getLatestPopupWindow() != null
				&& shadowOf(config).getLatestPopupWindow().isShowing());
		ListView list = shadowOf(config).getLatestPopupWindow().getContentView().findViewById(R.id.list_device);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("AL0000065000", MyActivity3.peripherals.get(1).getPreipheralSN());
		assertEquals("WT2", MyActivity3.peripherals.get(1).getModel());

		shadowOf(list).performItemClick(1);
		waitFor(two::isSubscribed);
		assertFalse(one.isConnected());
		assertEquals("00:11:22:33:44:02", config.getCurrentPeripheral().getPreipheralMAC());
	}

	@Test
	public void readingAboveTheHighLimitPlaysTheChosenToneBlinksAndMutes() {
		AppSettings.setSoundEnabled(config, true);
		AppSettings.setShakeEnabled(config, true);
		AppSettings.setAlarmOption(config, 2);
		AppSettings.setAlarmDelay(config, 1);
		ThermometerStandIn thermometer = connectedThermometer();

		thermometer.sendTemperature(39.5);
		waitFor(() -> first.alarmPlayer != null && shadowOf(first.alarmPlayer).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(R.raw.argon, shadowOf(first.alarmPlayer).getSourceResId());
		// the alarm icon blinks between blank and high
		waitFor(() -> shadowOf(first.soundIcon.getDrawable()).getCreatedFromResId() == R.drawable.hightemp_on);
		waitFor(() -> shadowOf(first.soundIcon.getDrawable()).getCreatedFromResId() != R.drawable.hightemp_on);

		// tap: muted for the delay, then the tone comes back
		waitFor(first.soundIcon::hasOnClickListeners);
		first.soundIcon.performClick();
		assertNull(first.alarmPlayer);
		assertEquals(View.VISIBLE, first.findViewById(R.id.fiset_activity_sount_ok).getVisibility());
		waitFor(() -> first.findViewById(R.id.fiset_activity_sount_ok).getVisibility() == View.GONE);
		waitFor(() -> first.alarmPlayer != null && shadowOf(first.alarmPlayer).getState() == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void statusFrameShowsBatteryAndFirmwareAndDisconnectResumesScanning() {
		ThermometerStandIn thermometer = connectedThermometer();
		thermometer.sendTemperature(36.5);
		// battery 3 with the high bits set, firmware 9.2: a frame whose checksum needs the unsigned sum
		thermometer.sendStatus(0x83, 0x92);
		waitFor(() -> "9.2".equals(MyActivity3.firmwareVersion));
		assertEquals(3, MyActivity3.deviceStatus);
		waitFor(() -> first.connectedIcon2.getBackground() != null
				&& shadowOf(first.connectedIcon2.getBackground()).getCreatedFromResId() == R.drawable.device_battery_full);

		thermometer.goOutOfRange();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		TextView state = first.findViewById(R.id.activity_first_device_connected_text);
		waitFor(() -> first.getString(R.string.device_state_no_connected).equals(state.getText().toString()));

		// back in range: found by the resumed scan and connected again
		thermometer.switchOn();
		waitFor(thermometer::isSubscribed);
	}

	@Test
	public void frameSplitAcrossNotificationsIsJoined() {
		ThermometerStandIn thermometer = connectedThermometer();
		byte[] frame = ThermometerStandIn.frame(0x11, 0, 0x8D, 0x0E);
		thermometer.notifyValue(java.util.Arrays.copyOfRange(frame, 0, 3));
		thermometer.notifyValue(java.util.Arrays.copyOfRange(frame, 3, frame.length));
		waitFor(() -> first.lastTemp == 37.25);
	}
}

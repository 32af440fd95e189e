/*
 * Tests the first tab against ThermometerStandIn devices over Robolectric's Bluetooth LE shadows.
 * Each test empties the database, saves one family member (id 41), goes offline, turns on LE, and
 * binds the app to a real BluetoothLeService by hand. start() then builds MainActivity and, from
 * tab 1's intent, FirstMainActivity. Checks go through the gauge's drawn text, lastTemp, the alarm
 * fields and the rows in TempDao.
 */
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
import android.widget.TabHost;
import android.widget.TextView;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.medescan.remind.RemindMainActivityTest;
import com.garberia.stub.device.ThermometerStandIn;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.activity.BleTabActivity;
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

/** The first tab reading the thermometer stand-in over BLE through MainActivity (BleTabActivity). */
@RunWith(RobolectricTestRunner.class)
public class FirstMainActivityTest {
	/**
	 * Used both for the saved member and to count the readings stored under it.
	 */
	private static final int FAMILY_ID = 41;
	private Config config;
	private ActivityController<MainActivity> controller;
	private ActivityController<FirstMainActivity> firstController;
	private FirstMainActivity first;
	private BluetoothLeService service;

	@Before
	public void setUp() {
		config = (Config) RuntimeEnvironment.getApplication();
		// only this test's family member in the table
		RemindMainActivityTest.freshDatabase();
		config.setMemberId(77);
		config.setClientKey("key77");
		Family family = new Family();
		family.setFamilyId(FAMILY_ID);
		family.setName("Ann");
		family.setBirthday("2015-03-01");
		new FamilySqliteDao(config).save(family);
		// Reloads Config's cached family list from the table, so the activity sees Ann.
		config.updateFamilyList();
		// offline: no start-up sync in these tests
		ConnectivityManager cm = (ConnectivityManager) config.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// a phone with Bluetooth LE switched on
		shadowOf(config.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Robolectric does not start bound services: hand the app the real service's binder
		service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(config).setComponentNameAndServiceForBindService(
				new ComponentName(config, BluetoothLeService.class), service.onBind(null));
		// These BleTabActivity fields are static and outlive each test, so they are reset here.
		BleTabActivity.bleState = 1;
		BleTabActivity.peripherals.clear();
	}

	@After
	public void tearDown() {
		if (first != null) {
			// Stops the blinking before the activities are destroyed.
			first.keepBlinking = false;
		}
		MainActivity.updateTimer.cancel();
		if (firstController != null) {
			// Tears down the tab screen before its host, the reverse of start order.
			firstController.pause().stop().destroy();
		}
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", 1)).setup();
		// Robolectric's TabHost records the tabs but starts no tab activity: start tab 1 from its intent
		TabHost tabHost = controller.get().getTabHost();
		Intent tab1 = shadowOf(shadowOf(tabHost).getSpecByTag("menu_1")).getContentAsIntent();
		firstController = Robolectric.buildActivity(FirstMainActivity.class, tab1).setup();
		first = firstController.get();
	}

	private static void waitFor(BooleanSupplier condition) {
		// At most 300 rounds of 100 ms looper time plus 5 ms of real sleep, then the condition is
		// asserted.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			LockSupport.parkNanos(5_000_000L);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Draws the gauge into a new 400 by 400 canvas and joins every drawn string, each followed by
	 * a space. For 37.25 ℃ the pieces "37", ".", "25" and "℃" give "37 . 25 ℃ ". A fresh canvas
	 * each call means the history holds only this one draw.
	 */
	private String gaugeText() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		first.drawRound.layout(0, 0, 400, 400);
		first.drawRound.draw(canvas);
		ShadowCanvas shadowCanvas = shadowOf(canvas);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < shadowCanvas.getTextHistoryCount(); i++) {
			text.append(shadowCanvas.getDrawnTextEvent(i).text).append(' ');
		}
		return text.toString();
	}

	private int alarmIcon() {
		// 0 when the icon has no drawable; otherwise the resource it was created from.
		return first.soundIcon.getDrawable() == null ? 0 : shadowOf(first.soundIcon.getDrawable()).getCreatedFromResId();
	}

	private ThermometerStandIn connectedThermometer() {
		// Switched on before start so the first scan finds it. Returns only once the app has
		// subscribed to its notifications.
		ThermometerStandIn thermometer = new ThermometerStandIn("BLT_MODT", "00:11:22:33:44:55", "153060123", 1);
		thermometer.switchOn();
		start();
		waitFor(thermometer::isSubscribed);
		return thermometer;
	}

	@Test
	public void readingIsShownAndStoredForTheFamilyMember() {
		ThermometerStandIn thermometer = connectedThermometer();
		assertEquals("153060123", BleTabActivity.peripherals.get(0).getPreipheralSN());
		// Counted first, so the check holds even if the day already has rows for this member.
		int before = new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), FAMILY_ID).size();

		thermometer.sendTemperature(37.25);
		waitFor(() -> first.lastTemp == 37.25);
		String gauge = gaugeText();
		// With no unit chosen, the reading is shown in ℃ with two decimals.
		assertEquals("37 . 25 ℃ ", gauge);
		TextView state = first.findViewById(R.id.activity_first_device_connected_text);
		waitFor(() -> first.getString(R.string.device_state_connected).equals(state.getText().toString()));
		List stored = new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), FAMILY_ID);
		assertEquals(before + 1, stored.size());
		assertEquals(37.25f, ((Temp) stored.get(stored.size() - 1)).getTemp(), 0.001f);

		// a second reading replaces the first on the gauge, shown in °F when that is the unit
		AppSettings.setTemperatureSymbol(config, "°F");
		thermometer.sendTemperature(38.0);
		waitFor(() -> first.lastTemp == 38.0);
		gauge = gaugeText();
		// 38.0 ℃ is 38.0 × 9/5 + 32 = 100.4 ℉, drawn as "100 . 40 ℉".
		assertEquals("100 . 40 ℉ ", gauge);
		// Each reading adds exactly one row.
		assertEquals(before + 2, new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), FAMILY_ID).size());
	}

	@Test
	public void readingIsStoredWhenTheChosenMemberWasRemoved() {
		// the second member, chosen before, is no longer in the list
		AppSettings.setCurrentFamilyIndex(config, 1);
		ThermometerStandIn thermometer = connectedThermometer();
		thermometer.sendTemperature(36.6);
		waitFor(() -> first.lastTemp == 36.6);
		List stored = new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), FAMILY_ID);
		assertEquals(36.6f, ((Temp) stored.get(stored.size() - 1)).getTemp(), 0.001f);
	}

	@Test
	public void twoThermometersInRangeArePickedFromThePopup() {
		ThermometerStandIn one = new ThermometerStandIn("BLT_MODT", "00:11:22:33:44:01", "153060001", 1);
		ThermometerStandIn two = new ThermometerStandIn("AL_WT1", "00:11:22:33:44:02", "AL0000065000", 2);
		one.switchOn();
		two.switchOn();
		start();
		// With two devices found, the app shows a popup list to choose one instead of connecting.
		waitFor(() -> shadowOf(config).getLatestPopupWindow() != null
				&& shadowOf(config).getLatestPopupWindow().isShowing());
		ListView list = shadowOf(config).getLatestPopupWindow().getContentView().findViewById(R.id.list_device);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("AL0000065000", BleTabActivity.peripherals.get(1).getPreipheralSN());
		assertEquals("WT2", BleTabActivity.peripherals.get(1).getModel());

		// Picking row 1 connects the second device and never the first; it becomes Config's
		// current peripheral.
		shadowOf(list).performItemClick(1);
		waitFor(two::isSubscribed);
		assertFalse(one.isConnected());
		assertEquals("00:11:22:33:44:02", config.getCurrentPeripheral().getPreipheralMAC());
	}

	@Test
	public void readingAboveTheHighLimitPlaysTheChosenToneBlinksAndMutes() {
		AppSettings.setSoundEnabled(config, true);
		AppSettings.setShakeEnabled(config, true);
		// With option 2 the player is expected to use R.raw.argon.
		AppSettings.setAlarmOption(config, 2);
		// Every source gets a 300 ms duration and no preparation delay, so the player starts at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ThermometerStandIn thermometer = connectedThermometer();

		thermometer.sendTemperature(39.5);
		waitFor(() -> first.alarmPlayer != null && shadowOf(first.alarmPlayer).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(R.raw.argon, shadowOf(first.alarmPlayer).getSourceResId());
		// the alarm icon blinks between blank and high
		waitFor(() -> alarmIcon() == R.drawable.hightemp_on);
		waitFor(() -> alarmIcon() != R.drawable.hightemp_on);

		// tap: muted for the set delay (a timer brings the tone back); a second tap ends the mute at once
		waitFor(first.soundIcon::hasOnClickListeners);
		// The first tap releases the player, starts alarmTimer and shows the mute mark. The second
		// tap hides the mark and the tone starts again.
		first.soundIcon.performClick();
		assertNull(first.alarmPlayer);
		assertNotNull(first.alarmTimer);
		assertEquals(View.VISIBLE, first.findViewById(R.id.fiset_activity_sount_ok).getVisibility());
		first.soundIcon.performClick();
		assertEquals(View.GONE, first.findViewById(R.id.fiset_activity_sount_ok).getVisibility());
		waitFor(() -> first.alarmPlayer != null && shadowOf(first.alarmPlayer).getState() == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void statusFrameShowsBatteryAndFirmwareAndDisconnectResumesScanning() {
		ThermometerStandIn thermometer = connectedThermometer();
		// One reading first, so the chart has an entry before the gap.
		thermometer.sendTemperature(36.5);
		// battery 3 (low nibble of the status byte), firmware 1.2
		thermometer.sendStatus(0x83, 0x12);
		waitFor(() -> "1.2".equals(BleTabActivity.firmwareVersion));
		assertEquals(3, BleTabActivity.deviceStatus);
		// Battery level 3 is shown with the full icon.
		waitFor(() -> first.batteryIcon.getBackground() != null
				&& shadowOf(first.batteryIcon.getBackground()).getCreatedFromResId() == R.drawable.device_battery_full);

		// Bluetooth switched off: the link drops and the first tab shows it at once
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The same order as the system: the adapter goes off, TURNING_OFF is broadcast, the link
		// drops, then OFF is broadcast.
		shadowOf(adapter).setEnabled(false);
		bluetoothState(BluetoothAdapter.STATE_TURNING_OFF);
		thermometer.goOutOfRange();
		bluetoothState(BluetoothAdapter.STATE_OFF);
		// the app has unbound the service; Robolectric leaves the rest to the system, which calls onUnbind
		assertFalse(shadowOf(config).getUnboundServiceConnections().isEmpty());
		service.onUnbind(null);
		// the disconnect marks a gap after the one reading in the chart; then the tab shows Bluetooth is off
		waitFor(() -> FirstMainActivity.markedIndexes.contains(1));
		TextView state = first.findViewById(R.id.activity_first_device_connected_text);
		waitFor(() -> first.getString(R.string.bluetooth_is_not_turned_on_the_system).equals(state.getText().toString()));

		// switched on again: scanning resumes, and the thermometer back in range is connected again
		shadowOf(adapter).setEnabled(true);
		bluetoothState(BluetoothAdapter.STATE_TURNING_ON);
		bluetoothState(BluetoothAdapter.STATE_ON);
		// A registered LE scan callback shows that scanning resumed.
		waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
		thermometer.switchOn();
		waitFor(thermometer::isSubscribed);
		// a reading after the reconnect is stored once
		int before = new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), FAMILY_ID).size();
		thermometer.sendTemperature(37.0);
		waitFor(() -> first.lastTemp == 37.0);
		// Runs any pending main-thread work, so a second stored row would show in the count.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), FAMILY_ID).size());
	}

	private void bluetoothState(int state) {
		// Sent like the system's own state change. Idling runs the app's receivers before the next
		// step.
		config.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void frameSplitAcrossNotificationsIsJoined() {
		ThermometerStandIn thermometer = connectedThermometer();
		// a broken frame (a lone 0xAA in its payload) is dropped, and the frames after it are read
		thermometer.notifyValue(new byte[] { (byte) 0xAA, 5, 0x11, (byte) 0xAA, 1, 2, 0 });
		byte[] frame = ThermometerStandIn.frame(0x11, 0, 0x8D, 0x0E);
		// The frame is split after its third byte over two notifications. The reader must keep the
		// first part and join it with the second before parsing.
		thermometer.notifyValue(java.util.Arrays.copyOfRange(frame, 0, 3));
		thermometer.notifyValue(java.util.Arrays.copyOfRange(frame, 3, frame.length));
		// An exact 37.25 shows the joined frame was read, and that the broken frame before it did
		// not block it.
		waitFor(() -> first.lastTemp == 37.25);
	}
}

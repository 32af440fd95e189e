/*
 * Robolectric tests of the MainActivity tab host against the shared SoapStubServer. Before each
 * test, a fresh account is registered and its member id and client key are put into Config, so
 * data on the server never mixes between tests. After each test, the static updateTimer is
 * cancelled.
 */
package com.garberia.medescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garberia.medescan.first.FirstMainActivity;
import com.garberia.medescan.more.MoreMainActivity;
import com.garberia.medescan.record.RecordMainActivity;
import com.garberia.medescan.remind.RemindMainActivity;
import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.DateUtil;
import com.garberia.util.HexUtil;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.db.DatabaseHelper;
import com.garberia.util.entity.Family;
import com.garberia.util.entity.Temp;
import com.garberia.util.net.WebServiceClient;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The tab host: its tabs, the start-up sync against the stand-in server, and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Shared by every test in the class and obtained once.
	 */
	private static SoapStubServer server;
	private static int accounts;
	private Config config;
	private String account;
	private ActivityController<MainActivity> controller;

	@BeforeClass
	public static void startServer() throws Exception {
		server = SoapStubServer.shared();
	}

	@Before
	public void logIn() {
		config = (Config) RuntimeEnvironment.getApplication();
		account = "tabs" + (++accounts) + "@example.com";
		// addMember returns the new member id. That id and the server's client key stand for a
		// completed login.
		config.setMemberId(server.addMember(account, "secret"));
		config.setClientKey(server.member(account).clientKey);
	}

	@After
	public void tearDown() {
		// updateTimer is static and outlives the activity, so it is cancelled after each test.
		MainActivity.updateTimer.cancel();
	}

	private MainActivity start() {
		// "from" = 1 is the extra the splash passes after a saved login.
		controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", 1)).setup();
		return controller.get();
	}

	/**
	 * Up to 300 rounds. Each round runs 100 ms of looper time and sleeps 10 ms of real time so
	 * other threads can progress: about 30 s of looper time at most. Then the condition is
	 * asserted, so a timeout fails the test.
	 */
	private static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			LockSupport.parkNanos(10_000_000L);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Uses the Robolectric shadow to find the resource the icon's background came from, so it can
	 * be compared with R.drawable ids.
	 */
	private static int background(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	private static int color(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void fourTabsAndTheSelectedOneIsHighlighted() {
		MainActivity activity = start();
		TabHost tabHost = activity.getTabHost();
		Class[] screens = { FirstMainActivity.class, RecordMainActivity.class, RemindMainActivity.class, MoreMainActivity.class };
		for (int i = 0; i < 4; i++) {
			// Tags menu_1 to menu_4 must map, in order, to the four screens. Robolectric's TabHost
			// only records each tab's intent.
			Intent content = shadowOf(shadowOf(tabHost).getSpecByTag("menu_" + (i + 1))).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
		}
		int cyan = activity.getResources().getColor(R.color.textCyanine);
		int gray = activity.getResources().getColor(R.color.textGray3);
		// At start, tab 0 is selected and its icon is highlighted.
		assertEquals(R.drawable.tabbar_blt_selected, background(activity, R.id.main_menu1_iv));

		// Clicking the third tab's layout selects index 2, highlights its icon and label, and
		// returns the first tab to its normal icon and gray label.
		activity.findViewById(R.id.main_menu3_ll).performClick();
		assertEquals(2, tabHost.getCurrentTab());
		assertEquals(R.drawable.tabbar_remind_selected, background(activity, R.id.main_menu3_iv));
		assertEquals(cyan, color(activity, R.id.main_menu3_tv));
		assertEquals(R.drawable.tabbar_blt_normal, background(activity, R.id.main_menu1_iv));
		assertEquals(gray, color(activity, R.id.main_menu1_tv));

		activity.findViewById(R.id.main_menu4_ll).performClick();
		assertEquals(3, tabHost.getCurrentTab());
		assertEquals(R.drawable.tabbar_setting_selected, background(activity, R.id.main_menu4_iv));
		assertEquals(R.drawable.tabbar_remind_normal, background(activity, R.id.main_menu3_iv));
		assertEquals(gray, color(activity, R.id.main_menu3_tv));
	}

	@Test
	public void startUpLoadsTheFamiliesAndUploadsReadingsTakenOffline() throws Exception {
		SoapStubServer.Member member = server.member(account);
		// The member's maps are touched under the server's monitor, here and in the wait below.
		synchronized (server) {
			member.families.put(9001, new JSONObject().put("name", "Ben").put("gender", 1)
					.put("birthday", "2012-05-06").put("weight", 30.5).put("height", 140).put("avatar", ""));
		}
		// a reading stored while there was no connection
		Temp offline = new Temp();
		offline.setFamilyID(9001);
		offline.setPart(1);
		offline.setTemp(36.8f);
		// A unique id lets the test find this reading on the server afterwards.
		offline.setTempId(HexUtil.generateUniqueId());
		offline.setRecordDate(DateUtil.getCurrentDate());
		offline.setCreatedDate(DateUtil.getCurrentDate());
		offline.setUpdatedDate(DateUtil.getCurrentDate());
		// Stored only on the phone. The start-up sync is expected to upload it.
		new TempDao(config).save(offline);

		start();
		// The upload is done once the server holds the reading under its id. The family check
		// below runs after that.
		waitFor(() -> {
			synchronized (server) {
				return member.temps.containsKey(offline.getTempId());
			}
		});
		// Family 9001 from the server must now be in the local table and in Config's cached list.
		List families = new FamilySqliteDao(config).findAll();
		assertEquals(1, families.size());
		assertEquals("Ben", ((Family) families.get(0)).getName());
		assertEquals(9001, ((Family) families.get(0)).getFamilyId());
		assertEquals("Ben", ((Family) config.getFamilyList().get(0)).getName());
		// The test ends only after MainActivity.networkChecked turns true.
		waitFor(() -> MainActivity.networkChecked);
	}

	@Test
	public void aSyncedReadingThatCannotBeStoredLeavesNoTransactionOpen() throws Exception {
		// another phone synced a reading without its temperature value
		SoapStubServer.Member member = server.member(account);
		// Sync takes the client key, the member id and a JSON data string: timestamp "0" and one
		// temp entry with an id and family but no "temp" field.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("clientKey", member.clientKey);
		params.put("memberId", member.id);
		params.put("data", new JSONObject().put("timestamp", "0").put("temp",
				new JSONArray().put(new JSONObject().put("temp_id", "no-value").put("family_id", 9001))).toString());
		// Sent through the app's own client, so the server holds the reading when the activity
		// later syncs.
		WebServiceClient.callWebService(config, "Sync", params);
		// offline at start, so the sync below is the only one
		shadowOf((ConnectivityManager) config.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = start();

		// Runs the sync on the test thread. It fetches the reading it cannot store, and must still
		// leave the database outside any transaction.
		new TempSyncTask(activity).run();
		assertFalse(DatabaseHelper.getDatabase().inTransaction());
	}

	@Test
	public void exitDialogCancelKeepsTheAppAndConfirmClosesIt() {
		MainActivity activity = start();
		// finish() shows a confirmation dialog instead of closing.
		activity.finish();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Negative dismisses the dialog and leaves the activity running.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.finish();
		dialog = ShadowDialog.getLatestDialog();
		// Positive dismisses the dialog and sends a broadcast whose action is the exit string
		// checked below. The exit itself is only scheduled.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("退出应用程序", sent.get(sent.size() - 1).getAction());
		// the process ends 500 ms later (ExitRunnable: System.exit), which the test does not run
		assertNotNull(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}

/*
 * Taps through the settings tab (MoreMainActivity) and the screens it opens, checking that each
 * choice lands in AppSettings and is read back by other screens. openTab hosts the tab under a
 * parent activity as a TabHost would; tap follows a row to the screen it starts, read from the
 * application's record of started activities. Password changes, the privacy page and logout go
 * through the shared SoapStubServer, and logout also unbinds the Bluetooth service, clears the
 * session and stored readings, and cancels MainActivity's timer. setUp sets the temperature unit
 * to ℃ before each test, and tests that change static fields reset them on the way out.
 */
package com.garberia.medescan.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garberia.medescan.LoadPage;
import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.medescan.first.FirstMainActivity;
import com.garberia.medescan.remind.wheel.WheelView2;
import com.garberia.medescan.user.UserPreLoginActivity;
import com.garberia.stub.device.ThermometerStandIn;
import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.AppSettings;
import com.garberia.util.DateUtil;
import com.garberia.util.PasswordEncoder;
import com.garberia.util.activity.BleTabActivity;
import com.garberia.util.bt.ble.BluetoothLeService;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.entity.Temp;
import com.garberia.util.net.WebServiceClient;
import com.garberia.util.view.SlideSwitch;
import com.umeng.fb.FeedbackAgent;

import java.time.Duration;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings tab and the screens it opens, tapped through as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {
	/**
	 * Package-visible so other tests in the package can use the same shared server.
	 */
	static SoapStubServer server;
	private Config config;

	@BeforeClass
	public static void startServer() throws Exception {
		server = SoapStubServer.shared();
	}

	@Before
	public void setUp() {
		config = (Config) RuntimeEnvironment.getApplication();
		// Each test starts in ℃, because the unit is a stored setting that earlier tests may have
		// switched.
		AppSettings.setTempUnit(config, "℃");
	}

	/** The settings tab as MainActivity's TabHost holds it: a child of the given activity. */
	static ActivityController<MoreMainActivity> openTab(Activity parent) {
		ActivityController<MoreMainActivity> controller = Robolectric.buildActivity(MoreMainActivity.class);
		// mParent is set by reflection and on the shadow, so getParent() returns the host as it
		// does for a tab inside a TabActivity.
		ReflectionHelpers.setField(controller.get(), "mParent", parent);
		shadowOf(controller.get()).setParent(parent);
		// setup() runs only after the parent is set, so the tab's create and resume already see
		// it.
		return controller.setup();
	}

	private ActivityController<MoreMainActivity> openTab() {
		return openTab(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Taps a row of the tab and opens the screen it starts. */
	private static <T extends Activity> T tap(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		// The start is read from the application's record, which holds starts made through the tab
		// or its parent.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void waitFor(BooleanSupplier condition) {
		// Each round moves the main looper 100 ms of simulated time and parks the thread 10 ms of
		// real time, up to 200 rounds.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			LockSupport.parkNanos(10_000_000L);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void thresholdsPickedOnTheWheelsShowInSettingsAndAreTheFirstTabsLimits() {
		AppSettings.setHighTemp(config, "36.00");
		AppSettings.setLowTempValue(config, "35.0");
		ActivityController<MoreMainActivity> tab = openTab();

		SetTemperatureActivity high = tap(tab.get(), R.id.more_tpt_alarm, SetTemperatureActivity.class);
		((WheelView2) high.findViewById(R.id.add_record_sbp)).setCurrentItem(3);
		((WheelView2) high.findViewById(R.id.add_record_dbp)).setCurrentItem(50);
		assertEquals("37.50", text(high, R.id.more_tv));
		high.findViewById(R.id.btn_title_right).performClick();
		assertTrue(high.isFinishing());

		SetLowTempActivity low = tap(tab.get(), R.id.more_low_alarm, SetLowTempActivity.class);
		((WheelView2) low.findViewById(R.id.add_record_sbp)).setCurrentItem(3);
		((WheelView2) low.findViewById(R.id.add_record_dbp)).setCurrentItem(25);
		assertEquals("36.25", text(low, R.id.more_tv));
		low.findViewById(R.id.btn_title_right).performClick();

		// Pausing and resuming the tab makes it read the stored thresholds again.
		tab.pause().resume();
		assertEquals("37.50", text(tab.get(), R.id.et_more_alert_tpt));
		assertEquals("36.25", text(tab.get(), R.id.et_more_alert_low));
		// the first tab alarms outside these (read as FirstMainHandler reads them)
		assertEquals("37.50", AppSettings.getHighTempLimit(config));
		assertEquals("36.25", AppSettings.getLowTempLimit(config));
		// from 38 ℃ up the first tab's trigger stays just below 38
		high = tap(tab.get(), R.id.more_tpt_alarm, SetTemperatureActivity.class);
		((WheelView2) high.findViewById(R.id.add_record_sbp)).setCurrentItem(5);
		high.findViewById(R.id.btn_title_right).performClick();
		assertTrue(AppSettings.getAlarmHigh(config).startsWith("39."));
		assertEquals("37.99", AppSettings.getHighTempLimit(config));
		// and down again, anywhere above the low alarm
		high = tap(tab.get(), R.id.more_tpt_alarm, SetTemperatureActivity.class);
		((WheelView2) high.findViewById(R.id.add_record_sbp)).setCurrentItem(3);
		((WheelView2) high.findViewById(R.id.add_record_dbp)).setCurrentItem(80);
		high.findViewById(R.id.btn_title_right).performClick();
		assertEquals("37.80", AppSettings.getAlarmHigh(config));
		tab.pause().resume();
		assertEquals("37.80", text(tab.get(), R.id.et_more_alert_tpt));
		// on the lowest low alarm the high wheels start at it with two digits, and keep them
		AppSettings.setLowTempValue(config, "34.00");
		// Confirming without turning any wheel stores the starting value, which equals the low
		// alarm of 34.00.
		tap(tab.get(), R.id.more_tpt_alarm, SetTemperatureActivity.class).findViewById(R.id.btn_title_right).performClick();
		assertEquals("34.00", AppSettings.getAlarmHigh(config));
	}

	@Test
	public void unitsSwitchOnTheTabAndAreWhatTheOtherScreensRead() {
		AppSettings.setHighTemp(config, "38.5");
		AppSettings.setHeightUnit(config, 1);
		AppSettings.setWeightUnit(config, 1);
		ActivityController<MoreMainActivity> tab = openTab();
		assertEquals("38.5", text(tab.get(), R.id.et_more_alert_tpt));

		// Each row toggles its unit: ℃ to °F, and height and weight unit 1 to 2.
		tab.get().findViewById(R.id.unit_t_linearlayout).performClick();
		tab.get().findViewById(R.id.unit_h_linearlayout).performClick();
		tab.get().findViewById(R.id.unit_w_linearlayout).performClick();
		assertEquals("°F", text(tab.get(), R.id.tpt_unit));
		// 38.5 ℃ is shown as 38.5 × 9 / 5 + 32 = 101.3 °F.
		assertEquals("101.3", text(tab.get(), R.id.et_more_alert_tpt));
		// the first tab and the records read getTempUnit / getTemperatureUnit, the family screens the height and weight units
		assertEquals("°F", AppSettings.getTempUnit(config));
		assertEquals("°F", AppSettings.getTemperatureUnit(config));
		assertEquals(2, AppSettings.getHeightUnit(config));
		assertEquals(2, AppSettings.getWeightUnit(config));
		// the alarm stays stored in ℃, and the first tab's limit with it
		assertEquals("38.5", AppSettings.getAlarmHigh(config));
		// Media of 300 ms lets the shadowed MediaPlayer prepare the alarm tone when the first tab
		// is created.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ActivityController<FirstMainActivity> first = Robolectric.buildActivity(FirstMainActivity.class).create();
		// Only create() is run; the limit read in ℃ is 38.5 whatever unit is on display.
		assertEquals(38.5, ReflectionHelpers.<Double>getField(first.get(), "highTempLimit"), 0.001);
		first.destroy();

		// a new tab keeps °F, and the high alarm screen shows it in °F
		ActivityController<MoreMainActivity> again = openTab();
		assertEquals("°F", text(again.get(), R.id.tpt_unit_low));
		assertEquals("101.3", text(again.get(), R.id.et_more_alert_tpt));
		// Toggling back stores ℃ and shows the unconverted 38.5.
		again.get().findViewById(R.id.unit_t_linearlayout).performClick();
		assertEquals("℃", AppSettings.getTempUnit(config));
		assertEquals("38.5", text(again.get(), R.id.et_more_alert_tpt));
	}

	private static boolean on(Activity tab, int id) {
		// SlideSwitch keeps its on/off in a private "state" field, read here by reflection.
		return ReflectionHelpers.<Boolean>getField((SlideSwitch) tab.findViewById(id), "state");
	}

	@Test
	public void switchesKeepTheirStateAcrossARestart() {
		AppSettings.setSoundEnabled(config, false);
		AppSettings.setTempTestEnabled(config, false);
		AppSettings.setBtAlarmEnabled(config, false);
		ActivityController<MoreMainActivity> tab = openTab();
		// Each switch starts off, so one click turns it on and stores that.
		tab.get().findViewById(R.id.iv_more_propelling_is_sound).performClick();
		tab.get().findViewById(R.id.iv_more_propelling_temperature_test).performClick();
		tab.get().findViewById(R.id.iv_more_propelling_is_btalarm).performClick();
		assertTrue(AppSettings.isSoundOn(config));
		// The tab is fully destroyed so the next one can only learn the switch states from
		// storage.
		tab.pause().stop().destroy();

		Activity restarted = openTab().get();
		assertTrue(on(restarted, R.id.iv_more_propelling_is_sound));
		assertTrue(on(restarted, R.id.iv_more_propelling_temperature_test));
		assertTrue(on(restarted, R.id.iv_more_propelling_is_btalarm));
		restarted.findViewById(R.id.iv_more_propelling_is_sound).performClick();
		// A fresh tab reads the switch off, so turning it off was stored too.
		assertFalse(on(openTab().get(), R.id.iv_more_propelling_is_sound));
		assertFalse(AppSettings.isSoundOn(config));
	}

	@Test
	public void toneIsPreviewedAndKeptAndTheDelayIsTheMuteTime() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ActivityController<MoreMainActivity> tab = openTab();
		// The tone screen is opened from the tab only to check the row starts it, then a fresh one
		// is built on its own.
		tap(tab.get(), R.id.more_alarm_sound, MoreChooseAlarmActivity.class).finish();
		ActivityController<MoreChooseAlarmActivity> toneScreen = Robolectric.buildActivity(MoreChooseAlarmActivity.class).setup();
		MoreChooseAlarmActivity tones = toneScreen.get();
		tones.findViewById(R.id.alarm3).performClick();
		assertEquals(View.VISIBLE, tones.findViewById(R.id.alarm3yes).getVisibility());
		assertEquals(View.INVISIBLE, tones.findViewById(R.id.alarm1yes).getVisibility());
		// alarm3 plays R.raw.helium as a preview.
		assertEquals(R.raw.helium, shadowOf(tones.mediaPlayer).getSourceResId());
		assertTrue(tones.mediaPlayer.isPlaying());
		tones.findViewById(R.id.alarm5).performClick();
		assertEquals(R.raw.platinum, shadowOf(tones.mediaPlayer).getSourceResId());
		// the first tab's alarm plays the tone chosen last
		assertEquals(5, AppSettings.getSoundIndex(config));
		toneScreen.pause().stop();
		// Stopping the screen releases its player and nulls the field.
		assertNull(tones.mediaPlayer);

		MoreTimeSelect delay = tap(tab.get(), R.id.ll_alarm_delay_set, MoreTimeSelect.class);
		delay.findViewById(R.id.alarm3_time_set).performClick();
		// Row alarm3 stores a 120-minute delay.
		assertEquals(120, AppSettings.getAlarmDelay(config));
		delay = Robolectric.buildActivity(MoreTimeSelect.class).setup().get();
		assertEquals(View.VISIBLE, delay.findViewById(R.id.alarm3yes_time_set).getVisibility());
		assertEquals(View.INVISIBLE, delay.findViewById(R.id.alarm1yes_time_set).getVisibility());
		tab.pause().resume();
		// On resume the tab shows the stored delay with a "min" suffix.
		assertEquals("120min", text(tab.get(), R.id.alarm_delay_time_choose));
	}

	@Test
	public void passwordIsChangedOnTheServerAndAWrongOldOneIsRefused() throws Exception {
		String account = "13900001111";
		int memberId = server.addMember(account, "old-pass");
		config.setMemberId(memberId);
		config.setClientKey(server.member(account).clientKey);
		MoreSetPassworldActivity screen = tap(openTab().get(), R.id.more_set_pwd, MoreSetPassworldActivity.class);
		View enter = screen.findViewById(R.id.enter_btn);
		// The confirm button starts disabled.
		assertFalse(enter.isEnabled());

		((EditText) screen.findViewById(R.id.login_pwd)).setText("not-it");
		((EditText) screen.findViewById(R.id.new_pwd)).setText("new-pass");
		((EditText) screen.findViewById(R.id.confirm_pwd)).setText("new-pass");
		enter.performClick();
		// The refusal comes back from a background request, so the test waits for the toast.
		waitFor(() -> screen.getString(R.string.more_old_pwd).equals(ShadowToast.getTextOfLatestToast()));
		// The server password is unchanged after the refused attempt.
		assertEquals("old-pass", server.member(account).password);

		((EditText) screen.findViewById(R.id.login_pwd)).setText("old-pass");
		enter.performClick();
		waitFor(screen::isFinishing);
		// Login3 is called directly: err_code 5 for the old password and 0 for the new one show
		// the change reached the server.
		assertEquals(5, login(account, "old-pass"));
		assertEquals(0, login(account, "new-pass"));
	}

	private int login(String account, String password) throws Exception {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("username", account);
		// The password goes through PasswordEncoder as the login screen sends it.
		args.put("password", PasswordEncoder.encode(password));
		args.put("language", "en");
		return new JSONObject(WebServiceClient.callWebService(config, "Login3", args)).getInt("err_code");
	}

	@Test
	public void aboutPrivacyGuideAndFeedback() throws Exception {
		ActivityController<MoreMainActivity> tab = openTab();
		MoreAboutUsActivity about = tap(tab.get(), R.id.more_about_us, MoreAboutUsActivity.class);
		assertEquals("V1.0", text(about, R.id.more_about_us_versionName));

		MorePrivacy privacy = tap(tab.get(), R.id.privacy, MorePrivacy.class);
		String url = shadowOf((WebView) privacy.findViewById(R.id.privacy_web)).getLastLoadedUrl();
		// The privacy page is loaded from the server's base URL.
		assertEquals(server.getBaseUrl() + "/privacy.html", url);

		// language "2" hides the guide and knowledge rows; the guide opens with the neutral page
		assertEquals(View.GONE, tab.get().findViewById(R.id.more_user_guide).getVisibility());
		MoreUserGuideActivity guide = Robolectric.buildActivity(MoreUserGuideActivity.class).setup().get();
		url = shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/web_info/UserGuide_Neutral.htm", url);
		assertTrue(config.getAssets().open("web_info/UserGuide_Neutral.htm").read() > 0);
		assertTrue(config.getAssets().open("web_info/UserGuide_CN.htm").read() > 0);
		assertTrue(config.getAssets().open("web_info/FAQ_EN.htm").read() > 0);

		// Feedback opens the feedback service's dialog (the stand-in); Send hands the text to it
		tab.get().findViewById(R.id.more_feedback).performClick();
		// Feedback starts no activity; it shows a dialog instead.
		assertNull(shadowOf(config).getNextStartedActivity());
		AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(feedback).getView()).setText("The alarm is too quiet");
		feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(feedback.isShowing());
		// The last text handed to FeedbackAgent is the one typed in the dialog.
		assertEquals("The alarm is too quiet", FeedbackAgent.sent.get(FeedbackAgent.sent.size() - 1));
	}

	@Test
	public void smsNumberAndEmailAreStoredWhenValid() {
		SetSMSNoticeActivity sms = Robolectric.buildActivity(SetSMSNoticeActivity.class).setup().get();
		EditText phone = sms.findViewById(R.id.more_sms_phone_number_et);
		phone.setText("12345");
		sms.findViewById(R.id.tv_title_right).performClick();
		// "12345" is refused with a toast and the screen stays open.
		assertEquals(sms.getString(R.string.please_set_valid_more_sms_phone_number), ShadowToast.getTextOfLatestToast());
		assertFalse(sms.isFinishing());
		phone.setText("13912345678");
		sms.findViewById(R.id.tv_title_right).performClick();
		assertTrue(sms.isFinishing());
		assertEquals("13912345678", AppSettings.getSmsPhoneNumber(config));

		SetEmailNoticeActivity email = Robolectric.buildActivity(SetEmailNoticeActivity.class).setup().get();
		EditText address = email.findViewById(R.id.more_email_phone_number_et);
		// An address without @ is refused and the screen stays open.
		address.setText("not an address");
		email.findViewById(R.id.tv_title_right).performClick();
		assertFalse(email.isFinishing());
		address.setText("ann@example.org");
		email.findViewById(R.id.tv_title_right).performClick();
		assertTrue(email.isFinishing());
		assertEquals("ann@example.org", AppSettings.getEmailAddress(config));
	}

	@Test
	public void logOutClearsTheLoginAndReadingsReleasesBluetoothAndOpensPreLogin() {
		AppSettings.setUserId(config, 321);
		AppSettings.setUsername(config, "13900002222");
		AppSettings.setClientKey(config, "key321");
		config.setMemberId(321);
		Temp reading = new Temp();
		reading.setTemp(36.6f);
		reading.setFamilyID(777);
		reading.setRecordDate(DateUtil.getCurrentDate());
		new TempDao(config).save(reading);
		// A reading for family 777 today is stored, so logout can be shown to remove it.
		assertEquals(1, new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), 777).size());
		// offline, Bluetooth on, and a thermometer in range that the main screen connects to
		shadowOf((ConnectivityManager) config.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(config.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(config).setComponentNameAndServiceForBindService(
				new ComponentName(config, BluetoothLeService.class), service.onBind(null));
		// bleState is static, and the scan list is emptied so only this thermometer is found.
		BleTabActivity.bleState = 1;
		BleTabActivity.peripherals.clear();
		ThermometerStandIn thermometer = new ThermometerStandIn("BLT_MODT", "00:11:22:33:44:77", "153060777", 1);
		thermometer.switchOn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", 1)).setup().get();
		// MainActivity connects in the background; the test waits until the thermometer reports a
		// subscriber.
		waitFor(thermometer::isSubscribed);
		MoreMainActivity tab = openTab(main).get();

		// exit_settings ignores its View argument.
		tab.exit_settings(null);
		shadowOf(Looper.getMainLooper()).idle();
		// The main activity has let go of the Bluetooth service, and the unbind was recorded.
		assertFalse(ReflectionHelpers.<Boolean>getField(main, "isServiceBound"));
		assertFalse(shadowOf(config).getUnboundServiceConnections().isEmpty());
		// The client key and both member ids are cleared, and the unit is back to ℃.
		assertNull(AppSettings.getClientKey(config));
		assertEquals(-1, AppSettings.getMemberId(config));
		assertEquals(-1, config.getMemberId());
		assertTrue(new TempDao(config).findByDayAndPart(DateUtil.getCurrentDate(), 777).isEmpty());
		assertEquals("℃", AppSettings.getTempUnit(config));
		try {
			// A cancelled java.util.Timer throws IllegalStateException on schedule, which proves
			// logout cancelled it.
			MainActivity.updateTimer.schedule(new TimerTask() { public void run() { } }, 1000L);
			fail("the timer still runs");
		} catch (IllegalStateException cancelled) {
		}
		// 1600 ms of looper time covers the delay before the pre-login screen starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(UserPreLoginActivity.class.getName(),
				shadowOf(config).getNextStartedActivity().getComponent().getClassName());
		// the tab finishes (in the app its TabActivity parent with it; Robolectric does not pass that on)
		assertTrue(tab.isFinishing());

		// the next start goes from the splash to the pre-login screen
		Robolectric.buildActivity(LoadPage.class).setup();
		// 2100 ms covers the splash screen's wait before it goes on to pre-login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(UserPreLoginActivity.class.getName(),
				shadowOf(config).getNextStartedActivity().getComponent().getClassName());
		// exitAllowed is static and left set by logout, so it is cleared here to keep it out of
		// later tests.
		MainActivity.exitAllowed = false;
	}
}

/*
 * Drives the family screens under Robolectric: the member list, the add flow through name, photo,
 * sex, height, weight and birthday, editing through UpdateUserActivity, deleting, and the ruler
 * views on their own. Each test logs in as a new member on the shared SoapStubServer, seeds
 * members through the app's web client and the local FamilySqliteDao, then checks the rows shown,
 * the JSON the server received and the local table. Screens are chained by reading the next
 * started intent and building that activity from it. Saves and deletes run on real threads, so
 * checks poll with waitUntil, and reads of the server's per-member map hold the server's lock.
 */
package com.garberia.medescan.first.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.updateuser.UpdateUserActivity;
import com.garberia.medescan.first.view.DateCalibrationView;
import com.garberia.medescan.first.view.HorizontalCalibrationView;
import com.garberia.medescan.first.view.VerticalCalibrationView;
import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.AppSettings;
import com.garberia.util.config.Config;
import com.garberia.util.database.sqlite.FamilySqliteDao;
import com.garberia.util.display.PhotoHelper;
import com.garberia.util.entity.Family;
import com.garberia.util.net.WebServiceClient;
import com.garberia.util.product.DateFormatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The family screens as a member uses them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
	/**
	 * Shared by every test of the class; each test registers its own member, so families never mix
	 * between tests.
	 */
	private static SoapStubServer server;
	private Config config;
	/**
	 * The server-side record of the logged-in member; its families map is what the app's requests
	 * change and the assertions read.
	 */
	private SoapStubServer.Member member;

	@BeforeClass
	public static void startServer() throws Exception {
		server = SoapStubServer.shared();
	}

	/** Logged in as a new member, the way the login task leaves the session. */
	@Before
	public void logIn() {
		config = (Config) RuntimeEnvironment.getApplication();
		String account = "family" + System.nanoTime() + "@example.com";
		server.addMember(account, "secret");
		member = server.member(account);
		config.setMemberId(member.id);
		config.setClientKey(member.clientKey);
		// The session is written both to Config and to AppSettings because screens read it from
		// either place.
		AppSettings.setUserId(config, member.id);
		AppSettings.setClientKey(config, member.clientKey);
		// The local table is emptied and the cached list rebuilt, so the list starts with only the
		// members this test seeds.
		new FamilySqliteDao(config).deleteAll();
		config.updateFamilyList();
	}

	@Test
	public void listShowsMembersAndTapMakesOneCurrent() throws Exception {
		seed("Anna", 0, 120, 25, "2015-03-04");
		seed("Ben", 1, 180, 80, "1980-01-02");
		FamilyMainActivity list = Robolectric.buildActivity(FamilyMainActivity.class).setup().get();

		View ben = row(list, 1);
		assertEquals("Ben", text(ben, R.id.username));
		assertEquals(list.getString(R.string.more_user_management_add_user_gender_male), text(ben, R.id.gender));
		assertTrue(((ImageView) ben.findViewById(R.id.imageView1)).getDrawable() != null);
		assertEquals("Anna", text(row(list, 0), R.id.username));

		// Position 2 is Ben's row because the header takes position 0 and Anna position 1.
		listView(list).performItemClick(ben, 2, 0);
		// Tapping a row makes its index the selected one and closes the list.
		assertEquals(1, AppSettings.getSelectedFamilyIndex(config));
		assertTrue(list.isFinishing());
	}

	@Test
	public void emptyNameIsRefused() {
		AddNameActivity name = Robolectric.buildActivity(AddNameActivity.class).setup().get();
		name.findViewById(R.id.activity_first_family_editor_name_button).performClick();
		assertEquals(name.getString(R.string.activity_first_family_editor_name), ShadowToast.getTextOfLatestToast());
		// A refused name shows the toast and starts no next screen.
		assertNull(shadowOf(name).getNextStartedActivity());
	}

	@Test
	public void addMemberWithPhotoInInchesAndPounds() throws Exception {
		// Unit code 2 puts the height ruler in inches and the weight ruler in pounds for this
		// flow, as the 30.0 and 150.0 readings below show.
		AppSettings.setHeightUnit(config, 2);
		AppSettings.setWeightUnit(config, 2);
		AddNameActivity name = Robolectric.buildActivity(AddNameActivity.class, new Intent().putExtra("add", 1)).setup().get();
		((EditText) name.findViewById(R.id.activity_first_family_editor)).setText("Clara");
		name.findViewById(R.id.activity_first_family_editor_name_button).performClick();

		// photo: picked from the album, then cropped
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
		// An empty file is enough: the album answer only needs a real file URI.
		new FileOutputStream(picked).close();
		AddPhotoActivity photo = next(name, AddPhotoActivity.class).get();
		photo.findViewById(R.id.activity_first_family_photo_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		// a crop app that answers without the bitmap is ignored
		shadowOf(photo).receiveResult(shadowOf(photo).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("output", "none"));
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", cropped));
		// Once a cropped picture is accepted the button reads "next", which shows the bitmap was
		// taken.
		assertEquals(photo.getString(R.string.user_register_btn_next),
				((TextView) photo.findViewById(R.id.activity_first_family_photo_button)).getText().toString());
		photo.findViewById(R.id.activity_first_family_photo_button).performClick();

		AddSexActivity sex = next(photo, AddSexActivity.class).get();
		// Choosing the F option is what later sends gender 0.
		sex.findViewById(R.id.activity_first_family_sex_f_linear).performClick();
		sex.findViewById(R.id.activity_first_family_sex_button).performClick();

		// height: the ruler stopped on mark 600 of the inch scale reads 30.0 in
		AddHeightActivity height = next(sex, AddHeightActivity.class).windowFocusChanged(true).get();
		// Scrolling 600 marks times pixelsPerUnit puts the ruler on 30.0 in; sent later as 30 ×
		// 2.54 = 76.2 cm.
		drag(height.calibrationScroll, 0, (int) (600 * height.pixelsPerUnit));
		assertEquals("30.0", text(height, R.id.activity_first_family_height_text_cm));
		height.findViewById(R.id.activity_first_family_height_button).performClick();

		// weight: the ruler stopped on mark 1500 reads 150.0 lb
		AddWeightActivity weight = next(height, AddWeightActivity.class).windowFocusChanged(true).get();
		// 1500 marks read 150.0 lb; sent as 150 × 0.45359237 ≈ 68.039 kg.
		drag(weight.scrollView, (int) (1500 * weight.pixelsPerUnit), 0);
		assertEquals("150.0", text(weight, R.id.activity_first_family_weight_value));
		weight.findViewById(R.id.activity_first_family_weight_button).performClick();

		AddBirthdayActivity birthday = next(weight, AddBirthdayActivity.class).windowFocusChanged(true).get();
		// The year wheel is offset from 1937, so 53 items give 1990; month item 6 is July and day
		// item 14 the 15th, hence 1990-07-15.
		drag(birthday.yearScroll, (1990 - 1937) * birthday.itemWidth, 0);
		drag(birthday.monthScroll, 6 * birthday.itemWidth, 0);
		drag(birthday.dayScroll, 14 * birthday.itemWidth, 0);
		birthday.findViewById(R.id.activity_first_family_date_button).performClick();
		// until the result reaches the screen, which then disables the button
		waitUntil(() -> serverFamilies().size() == 1 && new FamilySqliteDao(config).findAll().size() == 1
				&& !birthday.dateButton.isClickable());

		// The server's map holds exactly one family at this point, so the first entry is the one
		// just added.
		JSONObject sent = serverFamilies().values().iterator().next();
		int familyId = serverFamilies().keySet().iterator().next();
		assertEquals("Clara", sent.getString("name"));
		assertEquals(0, sent.getInt("gender"));
		assertEquals("1990-07-15", sent.getString("birthday"));
		assertEquals(76.2, sent.getDouble("height"), 0.001);
		assertEquals(68.039, sent.getDouble("weight"), 0.001);
		String avatar = sent.getString("avatar");
		assertFalse(avatar.isEmpty());
		// The avatar value is a file name under PhotoHelper.photoDirectory, not a path, and the
		// cropped picture was written there.
		assertTrue(new File(PhotoHelper.photoDirectory, avatar).exists());

		Family saved = (Family) new FamilySqliteDao(config).findAll().get(0);
		assertEquals(familyId, saved.getFamilyId());
		assertEquals(avatar, saved.getAvatar());

		// saved: after 2 s the list opens with the new member
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent opened = shadowOf(birthday).getNextStartedActivity();
		assertEquals(FamilyMainActivity.class.getName(), opened.getComponent().getClassName());
		FamilyMainActivity list = Robolectric.buildActivity(FamilyMainActivity.class, opened).setup().get();
		assertEquals("Clara", text(row(list, 0), R.id.username));
	}

	@Test
	public void updateMemberFromEditMode() throws Exception {
		Family dora = seed("Dora", 0, 150, 45, "2000-01-01");
		// her photo: the server keeps its name, the list loader stores the URL it gives
		synchronized (server) {
			member.families.get(dora.getFamilyId()).put("avatar", "dora.jpg");
		}
		// Locally the avatar is a full URL while the server keeps the bare name; the update must
		// still send back "dora.jpg".
		dora.setAvatar(server.getBaseUrl() + "/photos/dora.jpg");
		new FamilySqliteDao(config).save(dora);
		seed("Hugo", 1, 170, 60, "1990-01-01");
		AppSettings.setCurrentFamilyIndex(config, 0);
		ActivityController<FamilyMainActivity> listController = Robolectric.buildActivity(FamilyMainActivity.class).setup();
		FamilyMainActivity list = listController.get();
		// The title button switches the list to edit mode, so the row click below opens the editor
		// instead of selecting.
		list.findViewById(R.id.tv_title_right).performClick();
		listView(list).performItemClick(row(list, 0), 1, 0);
		// Position 1 is the first member after the header, and the editor receives her list index
		// 0.
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(0, edit.getIntExtra("position", -1));
		UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class, edit).setup().get();

		update.findViewById(R.id.ll_more_user_management_add_user_gender).performClick();
		// Minus one item moves gender from female to male, which later sends gender 1.
		dragWheel(-1);
		assertEquals(update.getString(R.string.more_user_management_add_user_gender_male),
				text(update, R.id.tv_more_user_management_add_user_gender));
		update.findViewById(R.id.ll_more_user_management_add_user_height).performClick();
		// Ten items take height from 150 to the 160 asserted below, and fifty items take weight
		// from 45 to 50.0.
		dragWheel(10);
		update.findViewById(R.id.ll_more_user_management_add_user_weight).performClick();
		dragWheel(50);
		update.findViewById(R.id.ll_more_user_management_add_user_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so 11 is December and the date is sent as 1999-12-31.
		picker.updateDate(1999, 11, 31);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("160", text(update, R.id.tv_more_user_management_add_user_height));
		assertEquals("50.0", text(update, R.id.tv_more_user_management_add_user_weight));

		update.findViewById(R.id.ib_title_right).performClick();
		// The save runs on a background thread and the editor finishes when it completes, so
		// finishing marks the server update as done.
		waitUntil(update::isFinishing);

		JSONObject sent = serverFamilies().get(dora.getFamilyId());
		assertEquals(1, sent.getInt("gender"));
		assertEquals(160, sent.getDouble("height"), 0.001);
		assertEquals(50, sent.getDouble("weight"), 0.001);
		assertEquals("1999-12-31", sent.getString("birthday"));
		assertEquals("dora.jpg", sent.getString("avatar"));
		// she keeps her place in the list, so she stays the current member
		assertEquals("Dora", ((Family) config.getFamilyList().get(AppSettings.getSelectedFamilyIndex(config))).getName());
		View row = row(list, 0);
		assertEquals(list.getString(R.string.more_user_management_add_user_gender_male), text(row, R.id.gender));
		assertEquals("160" + list.getString(R.string.more_setting_height_cm), text(row, R.id.height));
	}

	@Test
	public void dayFirstBirthdayIsSavedYearFirstWhenSubmittedAgainAfterNoNetwork() throws Exception {
		// the day-first date format (DateFormatUtil's code 4)
		ReflectionHelpers.setStaticField(DateFormatUtil.class, "language", 4);
		try {
			Family eva = seed("Eva", 0, 150, 45, "2000-01-02");
			UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class,
					new Intent().putExtra("position", 0)).setup().get();
			// The editor shows the birthday day first, as the language code set above asks.
			assertEquals("02-01-2000", text(update, R.id.tv_more_user_management_add_user_birthday));
			ConnectivityManager cm = (ConnectivityManager) config.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = cm.getActiveNetworkInfo();
			// With no active network the first save only toasts; the saved NetworkInfo is put back
			// so the second save can reach the server.
			shadowOf(cm).setActiveNetworkInfo(null);
			update.findViewById(R.id.ib_title_right).performClick();
			assertEquals(update.getString(R.string.checknet_uptate), ShadowToast.getTextOfLatestToast());
			shadowOf(cm).setActiveNetworkInfo(network);
			update.findViewById(R.id.ib_title_right).performClick();
			waitUntil(update::isFinishing);
			// Although shown as 02-01-2000, the birthday goes to the server as 2000-01-02.
			assertEquals("2000-01-02", serverFamilies().get(eva.getFamilyId()).getString("birthday"));
		} finally {
			// The static language field is reset in finally so the day-first format cannot leak
			// into later tests, even when an assertion fails.
			ReflectionHelpers.setStaticField(DateFormatUtil.class, "language", -1);
		}
	}

	/** The rulers also come from the two constructors a layout inflater calls. */
	@Test
	public void rulersCanBeCreatedWithAttributesAndTakeTheGivenHeight() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new HorizontalCalibrationView(activity, null);
		new VerticalCalibrationView(activity, null, 0);
		DateCalibrationView days = new DateCalibrationView(activity, null);
		new DateCalibrationView(activity, null, 0);
		days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.AT_MOST));
		// AT_MOST 70 lets the view take the whole 70 px; with EXACTLY 480 the width is taken as
		// given.
		assertEquals(70, days.getMeasuredHeightAndState());
		assertEquals(480, days.getMeasuredWidthAndState());
	}

	@Test
	public void deleteAfterConfirmKeepsCurrentMember() throws Exception {
		seed("Anna", 0, 120, 25, "2015-03-04");
		Family ben = seed("Ben", 1, 180, 80, "1980-01-02");
		seed("Carl", 1, 170, 70, "1985-05-05");
		// Carl, at index 2, is current, so the test can check that the selection follows him when
		// Ben above him is removed.
		AppSettings.setCurrentFamilyIndex(config, 2);
		FamilyMainActivity list = Robolectric.buildActivity(FamilyMainActivity.class).setup().get();

		// cancel keeps him
		longPress(list, 1);
		// Cancel on the confirm dialog must leave Ben on the server and in the list.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		assertTrue(serverFamilies().containsKey(ben.getFamilyId()));
		assertEquals("Ben", text(row(list, 1), R.id.username));

		longPress(list, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The delete runs on a background thread; the test waits for the server, the cached list
		// and the redrawn row to agree.
		waitUntil(() -> !serverFamilies().containsKey(ben.getFamilyId()) && config.getFamilyList().size() == 2
				&& "Carl".equals(text(row(list, 1), R.id.username)));

		List local = new FamilySqliteDao(config).findAll();
		assertEquals(2, local.size());
		assertEquals("Carl", text(row(list, 1), R.id.username));
		// The selected index now points at Carl's new position 1, so he stays current after the
		// list shrank.
		assertEquals("Carl", ((Family) config.getFamilyList().get(AppSettings.getSelectedFamilyIndex(config))).getName());
	}

	// ------------------------------------------------------------------ helpers

	/** A member added through the app's web client, then stored locally as the list loader does. */
	private Family seed(String name, int gender, float height, float weight, String birthday) throws Exception {
		Family family = new Family();
		family.setName(name);
		family.setGender(gender);
		family.setHeight(height);
		family.setWeight(weight);
		family.setBirthday(birthday);
		family.setAvatar("");
		// The server gets the same fields the local Family holds, so both sides start equal.
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("name", name);
		info.put("avatar", "");
		info.put("gender", gender);
		info.put("height", height);
		info.put("weight", weight);
		info.put("birthday", birthday);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", member.id);
		params.put("clientKey", member.clientKey);
		params.put("infoJson", new JSONObject(info).toString());
		JSONObject reply = new JSONObject(WebServiceClient.callWebService(config, "AddFamily", params));
		// The server's family_id links the local row to the server entry that later updates and
		// deletes target.
		family.setFamilyId(reply.getJSONObject("data").getInt("family_id"));
		family.setMemberId(member.id);
		new FamilySqliteDao(config).save(family);
		// Rebuilding the cached list makes the seeded member visible to screens opened afterwards.
		config.updateFamilyList();
		return family;
	}

	private Map<Integer, JSONObject> serverFamilies() {
		synchronized (server) {
			// A copy is taken under the server's lock, so callers can iterate it while server
			// threads keep changing the original.
			return new HashMap<Integer, JSONObject>(member.families);
		}
	}

	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// Asserts the expected screen was started, then builds it from that intent so its extras
		// reach onCreate.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static ListView listView(Activity list) {
		return (ListView) list.findViewById(R.id.lv_user_management);
	}

	/** The row of the index-th member (the list's header comes first). */
	private static View row(Activity list, int index) {
		ListView listView = listView(list);
		// Robolectric has no layout pass of its own, so the list is measured and laid out at 480 ×
		// 800 to create its child rows.
		listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		listView.layout(0, 0, 480, 800);
		// One is added for the header, and the first visible position is subtracted because
		// getChildAt counts only rows on screen.
		return listView.getChildAt(index + 1 - listView.getFirstVisiblePosition());
	}

	private static void longPress(Activity list, int index) {
		ListView listView = listView(list);
		// The long-press listener is called directly with position index + 1 to skip the header,
		// as a real long press would pass it.
		listView.getOnItemLongClickListener().onItemLongClick(listView, row(list, index), index + 1, 0);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Scrolls a ruler to a position with a finger move, then lets it come to rest. */
	private static void drag(View ruler, int x, int y) {
		// Pending layout runs first so the ruler has its size before it is scrolled.
		shadowOf(Looper.getMainLooper()).idle();
		ruler.scrollTo(x, y);
		long now = SystemClock.uptimeMillis();
		// The move event makes the ruler react to the new scroll position as after a finger drag;
		// idling 500 ms lets its settling callbacks finish.
		ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Drags the open wheel picker by a number of items (positive moves to later items). */
	private static void dragWheel(int items) {
		// The wheel lives in the latest popup window, not in the activity's views, so it is found
		// through the application's shadow.
		View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first_family_wheel);
		// One item is taken as 40 dp converted by the screen density, so the finger moves items ×
		// itemHeight pixels.
		float itemHeight = 40 * wheel.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		float y = 1000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 50, y - items * itemHeight, 0));
		// The finger rests at the end point before lifting, so the release carries no speed and
		// the wheel stops on the dragged item instead of flinging on.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1900, MotionEvent.ACTION_MOVE, 50, y - items * itemHeight, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 50, y - items * itemHeight, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Background work runs on real threads: idle the main looper and wait briefly, a bounded number of times. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 250 rounds with a 20 ms timed wait, about 5 s; the latch is never counted down, so
		// await works as a sleep.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			new CountDownLatch(1).await(20, TimeUnit.MILLISECONDS);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}
}

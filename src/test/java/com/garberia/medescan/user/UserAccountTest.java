/*
 * Walks the account screens as a user would, from UserPreLoginActivity through login, phone and
 * e-mail sign-up, password reset, guest mode and exit, with replies coming from the shared
 * SoapStubServer instance. Server calls run off the main thread, so waitFor idles the main looper
 * in a loop until a toast, dialog or stored preference shows the result, and started builds the
 * screen a reply opened. The language code kept in DateFormatUtil chooses between the phone and
 * e-mail paths; each test sets it and tearDown resets it. Login results are checked in the app
 * preferences through memberId, userName and clientKey.
 */
package com.garberia.medescan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.medescan.first.family.AddNameActivity;
import com.garberia.medescan.user.myview.RegionItem;
import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.AppSettings;
import com.garberia.util.product.DateFormatUtil;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account screens from the pre-login screen on, as a user taps through them, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
	/**
	 * Shared across tests, so each test adds its own member with a distinct login name.
	 */
	static SoapStubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class; members added by one test stay for the following ones.
		server = SoapStubServer.shared();
	}

	@Before
	public void grantLocation() {
		// Already granted, so the pre-login screen starts no permission request screen.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void resetLanguage() {
		// DateFormatUtil keeps the language code it read from R.string.language.
		ReflectionHelpers.setStaticField(DateFormatUtil.class, "language", -1);
	}

	@Test
	public void loginSavesTheLoginAndOpensMain() throws Exception {
		setLanguage(0);
		server.addMember("13800000001", "secret1");
		UserLoginActivity login = next(preLogin(), R.id.activity_user_login_bn, UserLoginActivity.class);
		Button sure = login.findViewById(R.id.btn_user_login_sure);
		type(login, R.id.et_user_login_username, "13800000001");
		// The button is enabled only once both username and password hold text.
		assertFalse(sure.isEnabled());

		type(login, R.id.et_user_login_password, "wrong");
		sure.performClick();
		waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
		// -1 means no member id was stored by the failed attempt.
		assertEquals(-1, prefs().getInt("memberId", -1));

		type(login, R.id.et_user_login_password, "secret1");
		sure.performClick();
		// The "Logged in" text is in a progress dialog, not a toast, so the decor views of showing
		// dialogs are searched.
		waitFor(() -> showing("Logged in"));
		// The screen waits before opening MainActivity; 1.5 seconds of looper time covers that
		// delay.
		idleFor(1500);
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// "from" 2 marks a start from the login screen.
		assertEquals(2, main.getIntExtra("from", 0));
		SoapStubServer.Member member = server.member("13800000001");
		assertEquals(member.id, prefs().getInt("memberId", -1));
		assertEquals("13800000001", prefs().getString("userName", null));
		assertEquals(member.clientKey, prefs().getString("clientKey", null));
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerByPhoneInARegion() throws Exception {
		setLanguage(0);
		UserRegisterActivity register = next(preLogin(), R.id.activity_user_register_bn, UserRegisterActivity.class);
		register.findViewById(R.id.ll_user_register_region).performClick();
		// The region screen is started for a result, so its intent and request code are taken from
		// that list.
		Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
		UserRegionSelectActivity regions = Robolectric.buildActivity(UserRegionSelectActivity.class, pick).setup().get();
		ListView list = regions.findViewById(R.id.lv_user_region_selection);
		for (int i = 0; i < list.getCount(); i++) {
			// Clicks the row whose name matches; the row view is null since the list handles the
			// click through its position.
			if (((RegionItem) list.getItemAtPosition(i)).getName().equals("香港")) {
				list.performItemClick(null, i, i);
			}
		}
		assertTrue(regions.isFinishing());
		// The region screen was started above; its intent is off the list of started screens.
		shadowOf(register).getNextStartedActivity();
		// Hands the region screen's result back to the register screen as the system would.
		shadowOf(register).receiveResult(pick, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
		assertEquals("香港 +852", text(register, R.id.tv_user_register_numregion));

		type(register, R.id.cet_user_region_phone, "51234567");
		register.findViewById(R.id.btn_user_register_next).performClick();
		clickDialogButton(R.id.positiveButton);
		UserVerifyActivity verify = started(register, UserVerifyActivity.class);
		assertEquals("+852 51234567", text(verify, R.id.user_verify_tv_phone));

		String first = server.lastCode("51234567");
		// Always a different six or seven digit number: 123456 gives 223457, and 950000 gives
		// 150001.
		type(verify, R.id.user_verify_et_code, String.valueOf(Integer.parseInt(first) % 900000 + 100001));
		verify.findViewById(R.id.user_verify_btn_next).performClick();
		waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));

		Button repeat = verify.findViewById(R.id.user_verify_btn_repeat);
		// The resend button stays off during a 60 second countdown; idling for 60 seconds of
		// looper time runs it out.
		assertFalse(repeat.isClickable());
		idleFor(60000);
		assertTrue(repeat.isClickable());
		repeat.performClick();
		waitFor(() -> "The verification code has been sent again".equals(ShadowToast.getTextOfLatestToast()));
		// A resend makes the server issue a new code.
		assertNotEquals(first, server.lastCode("51234567"));

		type(verify, R.id.user_verify_et_code, server.lastCode("51234567"));
		verify.findViewById(R.id.user_verify_btn_next).performClick();
		UserRegisterSetPassWord password = started(verify, UserRegisterSetPassWord.class);
		type(password, R.id.user_register_ps_cet_input_ps, "pass22");
		type(password, R.id.user_register_ps_cet_sure_ps, "pass23");
		password.findViewById(R.id.user_register_ps_btn_next).performClick();
		// The mismatch is found on the screen itself, so the toast is there without waiting.
		assertEquals("The two passwords are not the same", ShadowToast.getTextOfLatestToast());
		type(password, R.id.user_register_ps_cet_sure_ps, "pass22");
		password.findViewById(R.id.user_register_ps_btn_next).performClick();
		waitFor(() -> showing("Registered"));
		// Registration opens the name screen after a short delay; one second of looper time covers
		// it.
		idleFor(1000);
		assertEquals(AddNameActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());

		SoapStubServer.Member member = server.member("51234567");
		assertEquals("pass22", member.password);
		assertEquals(member.id, prefs().getInt("memberId", -1));
		assertEquals("51234567", prefs().getString("userName", null));
		assertEquals(member.clientKey, prefs().getString("clientKey", null));
	}

	@Test
	public void registerByEmailThenLoginHasTheAddressAndTheSameAddressIsRefused() throws Exception {
		setLanguage(2);
		UserRegisterEmailActivity email = next(preLogin(), R.id.activity_user_register_bn, UserRegisterEmailActivity.class);
		fillEmailForm(email);
		// The e-mail screen reports the result in a dialog rather than a toast.
		assertEquals("Registered. Please log in.", dialogMessage());
		clickDialogButton(R.id.positiveButton);
		Intent loginIntent = shadowOf(email).getNextStartedActivity();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, loginIntent).setup().get();
		// The login screen opened after sign-up comes with the address filled in, so its button is
		// already enabled.
		assertEquals("anna@example.com", text(login, R.id.et_user_login_username));
		assertTrue(login.findViewById(R.id.btn_user_login_sure).isEnabled());
		assertEquals("secret3", server.member("anna@example.com").password);

		// A second sign-up with the same address, this time built without the pre-login screen.
		UserRegisterEmailActivity again = Robolectric.buildActivity(UserRegisterEmailActivity.class).setup().get();
		fillEmailForm(again);
		assertEquals("This account is already registered", dialogMessage());
	}

	@Test
	public void forgottenPasswordByPhone() throws Exception {
		setLanguage(0);
		server.addMember("13800000004", "old111");
		UserLoginActivity login = next(preLogin(), R.id.activity_user_login_bn, UserLoginActivity.class);
		UserForgetPassWordActivity forget = next(login, R.id.user_login_find_password_tv, UserForgetPassWordActivity.class);
		// Opening the reset screen finishes the login screen.
		assertTrue(login.isFinishing());
		type(forget, R.id.user_find_password_phone_et_user_phone, "13800000004");
		forget.findViewById(R.id.user_find_password_btn_verify).performClick();
		UserVerifyActivity verify = started(forget, UserVerifyActivity.class);
		type(verify, R.id.user_verify_et_code, server.lastCode("13800000004"));
		verify.findViewById(R.id.user_verify_btn_next).performClick();
		UserRegisterSetPassWord reset = started(verify, UserRegisterSetPassWord.class);
		type(reset, R.id.user_register_ps_cet_input_ps, "new222");
		type(reset, R.id.user_register_ps_cet_sure_ps, "new222");
		reset.findViewById(R.id.user_register_ps_btn_next).performClick();
		waitFor(() -> showing("The password has been reset"));
		idleFor(1000);
		// After a reset the flow goes back to a new login screen.
		UserLoginActivity again = started(reset, UserLoginActivity.class);

		type(again, R.id.et_user_login_username, "13800000004");
		type(again, R.id.et_user_login_password, "old111");
		again.findViewById(R.id.btn_user_login_sure).performClick();
		waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
		type(again, R.id.et_user_login_password, "new222");
		again.findViewById(R.id.btn_user_login_sure).performClick();
		// Waits for the stored id since this test has no toast or dialog to wait on after a
		// successful login.
		waitFor(() -> prefs().getInt("memberId", -1) == server.member("13800000004").id);
	}

	@Test
	public void forgottenPasswordByEmail() throws Exception {
		setLanguage(2);
		server.addMember("bob@example.com", "old333");
		UserLoginActivity login = next(preLogin(), R.id.activity_user_login_bn, UserLoginActivity.class);
		// In the e-mail language the reset starts from a dialog with an address field, not a new
		// screen.
		login.findViewById(R.id.ib_user_login_arrow).performClick();
		Dialog ask = latestDialogWith(R.id.diaglog_edt_forget_pwd);
		ask.findViewById(R.id.positiveButton).performClick();
		// An empty field gives a toast and keeps the dialog open.
		assertEquals("Please enter your e-mail address", ShadowToast.getTextOfLatestToast());

		((EditText) ask.findViewById(R.id.diaglog_edt_forget_pwd)).setText("bob@example.com");
		ask.findViewById(R.id.positiveButton).performClick();
		assertFalse(ask.isShowing());
		// A second, confirm dialog is shown with the reset message in its title view.
		TextView message = latestDialogWith(R.id.title).findViewById(R.id.title);
		assertEquals("We will send a link to reset your password to this e-mail address.", message.getText().toString());
		clickDialogButton(R.id.positiveButton);
		// The server changes the password when it sends the link; this waits for that before
		// looking for the done text.
		waitFor(() -> !"old333".equals(server.member("bob@example.com").password));
		waitFor(() -> showing("Done"));
		// The server stores the sent code as the new password, so both must match.
		assertEquals(server.lastCode("bob@example.com"), server.member("bob@example.com").password);
	}

	@Test
	public void guestOpensMainInGuestModeWithoutLogin() {
		UserPreLoginActivity pre = preLogin();
		pre.findViewById(R.id.activity_user_guest_mode).performClick();
		Intent main = shadowOf(pre).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("isGuestMode", false));
		// No "from" extra: a guest start is told apart from a login start.
		assertFalse(main.hasExtra("from"));
		assertEquals(-1, prefs().getInt("memberId", -1));
		assertNull(prefs().getString("userName", null));
		assertNull(prefs().getString("clientKey", null));
	}

	@Test
	public void newTipFlagShowsTheTipBar() {
		// Without the "newTip" flag the tip bar takes its space but is not shown.
		assertEquals(View.INVISIBLE, preLogin().findViewById(R.id.activity_user_login_bottom_ll).getVisibility());
		// commit writes at once, so the next screen built reads the flag.
		prefs().edit().putInt("newTip", 1).commit();
		assertEquals(View.VISIBLE, preLogin().findViewById(R.id.activity_user_login_bottom_ll).getVisibility());
	}

	@Test
	public void backOnPreLoginClosesEveryPreLoginScreenAndExits() throws Exception {
		UserPreLoginActivity first = preLogin();
		// Two pre-login screens are open, so both must react to one back press.
		UserPreLoginActivity second = preLogin();
		CountDownLatch exit = new CountDownLatch(1);
		SecurityManager previous = System.getSecurityManager();
		try {
			System.setSecurityManager(new SecurityManager() {
				// Every other permission check passes, so only exit is stopped.
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkPermission(Permission perm, Object context) {
				}

				@Override
				public void checkExit(int status) {
					// ExitAppTask's System.exit would end the test run: record it and refuse.
					exit.countDown();
					throw new SecurityException("exit " + status);
				}
			});
		} catch (UnsupportedOperationException e) {
			// Newer JVMs refuse to install a SecurityManager; the test is skipped there instead of
			// failing.
			Assume.assumeNoException("this JVM cannot stop System.exit", e);
		}
		try {
			// Back is pressed on the second screen only; the first must close through the
			// broadcast.
			second.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			// Compares the broadcast action with the text the screens listen for.
			assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
					.anyMatch(i -> "退出应用程序".equals(i.getAction())));
			assertTrue(first.isFinishing());
			assertTrue(second.isFinishing());
			// The exit runs from a task, so the latch waits up to five seconds for it.
			assertTrue(exit.await(5, TimeUnit.SECONDS));
		} finally {
			// Restored even when an assertion fails, so System.exit works again for later tests.
			System.setSecurityManager(previous);
		}
	}

	private void fillEmailForm(UserRegisterEmailActivity email) throws InterruptedException {
		TextView right = email.findViewById(R.id.tv_title_right);
		type(email, R.id.user_register_cet_email, "anna@example.com");
		type(email, R.id.user_register_cet_nickname, "Anna");
		// The title button stays off until e-mail, nickname and password all hold text.
		assertFalse(right.isEnabled());
		type(email, R.id.user_register_cet_pwd, "secret3");
		assertTrue(right.isEnabled());
		right.performClick();
		// The reply comes from the server on another thread; this waits for its message dialog.
		waitFor(() -> latestDialogWith(R.id.message) != null);
	}

	private static UserPreLoginActivity preLogin() {
		return Robolectric.buildActivity(UserPreLoginActivity.class).setup().get();
	}

	private static SharedPreferences prefs() {
		// The same preferences the account screens write the member id, name and client key to.
		return AppSettings.getPreferences(RuntimeEnvironment.getApplication());
	}

	/** R.string.language as DateFormatUtil reads it: 2 for e-mail accounts, 0 for phone accounts. */
	private static void setLanguage(int language) {
		// Set by reflection so the tests do not depend on the resource language of the build.
		ReflectionHelpers.setStaticField(DateFormatUtil.class, "language", language);
	}

	/** Taps the view and starts the screen it opened. */
	private static <T extends Activity> T next(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		// A started screen that was not the expected class fails here instead of at a later
		// findViewById.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the screen that a background reply opens, and starts it. */
	private static <T extends Activity> T started(Activity from, Class<T> screen) throws InterruptedException {
		// Peeking leaves the intent in the list until the reply has started a screen.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idleFor(long millis) {
		// Moves the looper's clock forward, running delayed posts such as countdowns and screen
		// switches.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds; replies come from the server on other threads. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Never counted down; it is only used as a 10 ms sleep between looper passes.
		CountDownLatch pause = new CountDownLatch(1);
		// At most 500 rounds of idle plus 10 ms, roughly five seconds, before the final assert
		// fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Checked again after idling, so no sleep is added once the condition holds.
			if (!condition.getAsBoolean()) {
				pause.await(10, TimeUnit.MILLISECONDS);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	private static Dialog latestDialogWith(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Newest first, so an older dialog with the same view id is not picked.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
				return dialogs.get(i);
			}
		}
		// null when no showing dialog holds the id; waitFor relies on this in fillEmailForm.
		return null;
	}

	private static void clickDialogButton(int id) {
		Dialog dialog = latestDialogWith(id);
		assertNotNull(dialog);
		dialog.findViewById(id).performClick();
		// Runs what the button posted, such as closing the dialog and starting a screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialogMessage() {
		// Reads the newest showing dialog that has a message view.
		return ((TextView) latestDialogWith(R.id.message).findViewById(R.id.message)).getText().toString();
	}

	/** Whether a showing dialog (the progress HUD included) shows the text. */
	private static boolean showing(String text) {
		// The whole window is searched, so text in a custom layout such as the progress HUD is
		// found.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && hasText(d.getWindow().getDecorView(), text));
	}

	private static boolean hasText(View view, String text) {
		// Matches the whole text exactly, not part of it.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// Depth-first through child views; returns at the first match.
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (hasText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

/*
 * Robolectric tests of LoadPage. Each test builds the splash, advances the main looper past its
 * two-second delay, and then checks the activity it started, the temperature unit it stored, or
 * the Bluetooth question it asked.
 */
package com.garberia.medescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.garberia.medescan.user.UserPreLoginActivity;
import com.garberia.util.AppSettings;
import com.garberia.util.config.Config;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the splash opens the pre-login screen or the tabs, picks the unit, asks for Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class LoadPageTest {
	private Config config;

	@Before
	public void bluetoothOn() {
		// The application is a Config, so the tests can read back the member id and key the splash
		// loaded.
		config = (Config) RuntimeEnvironment.getApplication();
		// With Bluetooth on, the splash moves on without asking; only the last test turns it off.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/** Starts the splash, lets its 2 s pass and gives the screen it opens. */
	private Intent splash() {
		LoadPage page = Robolectric.buildActivity(LoadPage.class).setup().get();
		// Running 2000 ms of looper time fires the splash's delayed step; isFinishing shows that
		// it left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(page.isFinishing());
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void notLoggedInOpensThePreLoginScreen() {
		assertEquals(UserPreLoginActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void aSavedLoginOpensTheTabs() {
		// With these three keys saved, the splash treats the user as logged in: it opens
		// MainActivity with "from" = 1 and copies the id and key into Config.
		AppSettings.getPreferences(config).edit().putInt("memberId", 7).putString("userName", "ann")
				.putString("clientKey", "k7").commit();
		Intent next = splash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("from", 0));
		assertEquals(7, config.getMemberId());
		assertEquals("k7", config.getClientKey());
	}

	@Test
	public void firstLaunchTakesTheUnitFromTheLanguageAndLaterStartsKeepTheChoice() {
		// Under the default, non-Chinese locale the first start stores °F. After ℃ is chosen, a
		// second start leaves that choice as it is.
		splash();
		assertEquals("°F", AppSettings.getTemperatureUnit(config));
		AppSettings.setTemperatureSymbol(config, "℃");
		splash();
		assertEquals("℃", AppSettings.getTemperatureUnit(config));
	}

	/**
	 * The zh qualifier switches the resource locale, so the first start stores ℃ instead.
	 */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "zh")
	public void aChineseBuildStartsInCelsius() {
		splash();
		assertEquals("℃", AppSettings.getTemperatureUnit(config));
	}

	@Test
	public void bluetoothOffAsksAndBothAnswersGoOn() {
		// With the adapter off, the splash shows a dialog instead of moving on.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		// Both answers reach the pre-login screen. Negative leaves Bluetooth off; positive turns
		// it on.
		assertEquals(UserPreLoginActivity.class.getName(), answer(R.id.negativeButton));
		assertTrue(!BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(UserPreLoginActivity.class.getName(), answer(R.id.positiveButton));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}

	/** Starts the splash with Bluetooth off, answers its question and gives the screen it opens. */
	private String answer(int button) {
		LoadPage page = Robolectric.buildActivity(LoadPage.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// While the dialog waits, nothing starts, even after the delay. Only a click followed by
		// another 2 s lets the splash move on.
		assertNull(shadowOf(page).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
	}
}

/*
 * Checks that AppSettings keeps one stored preference behind each group of alias getters and
 * setters, so a value written through any setter is seen by every getter of the same setting. Each
 * test writes through one name and reads through the others. Some reads go through getPreferences
 * with the raw keys, which pins the key strings other code reads. Robolectric starts each test
 * with a fresh application, so a test can rely on defaults such as -1 before it writes anything.
 */
package com.garberia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A value written under one name is read back under every other name of that value. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
	/**
	 * Robolectric's application context, whose preferences back every AppSettings call below.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void loginIsReadUnderTheKeysTheSplashReads() {
		AppSettings.setUserId(context, 7);
		AppSettings.setUsername(context, "ann");
		AppSettings.setClientKey(context, "k1");
		// Raw reads use -1 and null as defaults, so a setter that wrote under any other key would
		// make these fall back and fail.
		assertEquals(7, AppSettings.getPreferences(context).getInt("memberId", -1));
		assertEquals("ann", AppSettings.getPreferences(context).getString("userName", null));
		assertEquals("k1", AppSettings.getPreferences(context).getString("clientKey", null));
		// getMemberId reads the key setUserId wrote, so user id and member id are one stored
		// value.
		assertEquals(7, AppSettings.getMemberId(context));

		AppSettings.clearSettings(context);
		// After clearSettings the key is gone and getMemberId returns its default of -1.
		assertEquals(-1, AppSettings.getMemberId(context));
	}

	@Test
	public void temperatureUnitAndAlarmsShareOneKeyEach() {
		AppSettings.saveTempUnit(context, "°F");
		// All three unit getters must return what saveTempUnit stored, and setTemperatureSymbol
		// below overwrites that same key.
		assertEquals("°F", AppSettings.getTempUnit(context));
		assertEquals("°F", AppSettings.getTemperatureUnit(context));
		assertEquals("°F", AppSettings.getTempUnitSetting(context));
		AppSettings.setTemperatureSymbol(context, "℃");
		assertEquals("℃", AppSettings.getTemperatureUnit(context));

		// The high threshold is written once and read through three getters; a second setter later
		// overwrites it.
		AppSettings.setAlarmTemperature(context, "39.0");
		for (String high : new String[] { AppSettings.getHighTemp(context), AppSettings.getAlarmHigh(context),
				AppSettings.getAlarmTemperature(context) }) {
			assertEquals("39.0", high);
		}
		AppSettings.setHighTemp(context, "38.5");
		assertEquals("38.5", AppSettings.getAlarmHigh(context));

		// The low threshold is read through six getters, including getWeight and getTemperature,
		// which share the one key written here.
		AppSettings.setTempValue(context, "35.5");
		for (String low : new String[] { AppSettings.getLowTempValue(context), AppSettings.getLowAlarmTemperature(context),
				AppSettings.getLowTemp(context), AppSettings.getLowTempLimit(context), AppSettings.getWeight(context),
				AppSettings.getTemperature(context) }) {
			assertEquals("35.5", low);
		}
	}

	@Test
	public void switchesDelayToneAndFamilyShareOneKeyEach() {
		AppSettings.setSoundEnabled(context, true);
		assertTrue(AppSettings.isSoundOn(context));
		AppSettings.setShakeEnabled(context, true);
		assertTrue(AppSettings.isVibrateOn(context));
		// With the unit switch off, isUseMetric is false and getUnitType reports 2, so the type
		// follows the same boolean.
		AppSettings.setUnitSet(context, false);
		assertFalse(AppSettings.isUseMetric(context));
		assertEquals(2, AppSettings.getUnitType(context));

		AppSettings.setAlarmDelay(context, 120);
		assertEquals(120, AppSettings.getAlarmInterval(context));
		// One option value is seen both as the sound index and as the alarm type.
		AppSettings.setAlarmOption(context, 4);
		assertEquals(4, AppSettings.getSoundIndex(context));
		assertEquals(4, AppSettings.getAlarmType(context));

		// Before any save the family index defaults to -1, and both index getters then return the
		// saved position.
		assertEquals(-1, AppSettings.getSelectedFamilyIndex(context));
		AppSettings.saveFamilyPosition(context, 2);
		assertEquals(2, AppSettings.getSelectedFamilyIndex(context));
		assertEquals(2, AppSettings.getCurrentFamilyIndex(context));
	}

	@Test
	public void syncCursorsStartValidAndAreSharedByBothSyncs() {
		// Before any sync the upload must select every row, so the date is a valid datetime.
		assertEquals("1970-01-01 00:00:00", AppSettings.getTempDateClause(context));
		assertEquals("1970-01-01 00:00:00", AppSettings.getEventDateClause(context));
		// The temperature and event cursors are separate keys, so each value written here reads
		// back unchanged and none overwrites another.
		AppSettings.saveTempSyncTime(context, "2024-03-01 10:00:00");
		AppSettings.saveTempTimestamp(context, "99");
		AppSettings.saveEventSyncTime(context, "2024-03-02 10:00:00");
		AppSettings.setEventTimestamp(context, "98");
		assertEquals("2024-03-01 10:00:00", AppSettings.getTempDateClause(context));
		assertEquals("99", AppSettings.getTempTimestamp(context));
		assertEquals("2024-03-02 10:00:00", AppSettings.getEventDateClause(context));
		assertEquals("98", AppSettings.getEventTimestamp(context));
	}
}

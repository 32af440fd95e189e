/*
 * Keeps login state, sync cursors, unit choices, alarm thresholds and switches in one private
 * SharedPreferences file, through small typed get and put helpers. Every setter commits at once,
 * so the value is written before the call returns. Many public names are aliases that forward to
 * one canonical getter or setter, so a key or default changed there changes for every alias. A
 * getter returns its own default when the key was never written or was removed by clearSettings.
 */
package com.garberia.util;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * The stored settings. Each value has one key; where several method names read or write one
 * value they share that key.
 */
public final class AppSettings {
	/**
	 * Every read and write goes through getPreferences with this name, so changing it would leave
	 * all stored values behind in the old file.
	 */
	private static final String PREFS_NAME = "temperature";

	/** Keys of the generic int settings read through getSetting. */
	public static final String[] SETTING_KEYS = { "settingMode", "heightDisplay" };

	private static final String KEY_CLIENT_KEY = "clientKey";
	private static final String KEY_MEMBER_ID = "memberId";
	private static final String KEY_USER_NAME = "userName";
	private static final String KEY_LOGIN_REMEMBERED = "loginRemembered";
	private static final String KEY_REMOTE_LOGIN = "remoteLogin";
	private static final String KEY_FIRST_LAUNCH = "firstLaunch";
	private static final String KEY_NEW_TIP = "newTip";
	private static final String KEY_ENTER_DATE = "enterDate";
	private static final String KEY_TEMP_SYNC_DATE = "tempSyncDate";
	private static final String KEY_TEMP_TIMESTAMP = "tempTimestamp";
	private static final String KEY_EVENT_SYNC_DATE = "eventSyncDate";
	private static final String KEY_EVENT_TIMESTAMP = "eventTimestamp";
	private static final String KEY_FAMILY_INDEX = "familyIndex";
	private static final String KEY_TEMP_UNIT = "tempUnit";
	private static final String KEY_UNIT_TYPE = "unitType";
	private static final String KEY_HEIGHT_UNIT = "heightUnit";
	private static final String KEY_WEIGHT_UNIT = "weightUnit";
	private static final String KEY_ALARM_HIGH = "alarmHigh";
	private static final String KEY_ALARM_TRIGGER = "alarmTrigger";
	private static final String KEY_ALARM_LOW = "alarmLow";
	private static final String KEY_BT_ALARM = "btAlarm";
	private static final String KEY_TEMP_TEST = "tempTest";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_SHAKE = "shake";
	private static final String KEY_ALARM_OPTION = "alarmOption";
	private static final String KEY_ALARM_DELAY = "alarmDelay";
	private static final String KEY_EMAIL = "emailAddress";
	private static final String KEY_SMS = "smsPhoneNumber";
	private static final String KEY_DEVICE_TYPE = "deviceType";
	private static final String KEY_BLE_BLOCKED = "bleBlocked";
	private static final String KEY_DEVICE_BOUND = "deviceBound";
	private static final String KEY_BIOLIGHT = "biolight";

	/** The sync dates start here, so a first sync sends every row. */
	private static final String OLDEST_DATE = "1970-01-01 00:00:00";

	/**
	 * Each call asks the Context for the file by name, and MODE_PRIVATE limits it to this app. The
	 * method is public, so other code can read the same file directly.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each put helper takes a fresh Editor and commits its one change on its own.
	 */
	private static SharedPreferences.Editor edit(Context context) {
		return getPreferences(context).edit();
	}

	private static String getString(Context context, String key, String def) {
		return getPreferences(context).getString(key, def);
	}

	private static void putString(Context context, String key, String value) {
		// commit rather than apply: the write finishes before returning, which blocks the calling
		// thread for that time.
		edit(context).putString(key, value).commit();
	}

	private static int getInt(Context context, String key, int def) {
		return getPreferences(context).getInt(key, def);
	}

	private static void putInt(Context context, String key, int value) {
		edit(context).putInt(key, value).commit();
	}

	private static boolean getBoolean(Context context, String key, boolean def) {
		return getPreferences(context).getBoolean(key, def);
	}

	private static void putBoolean(Context context, String key, boolean value) {
		edit(context).putBoolean(key, value).commit();
	}

	/** Logout: forgets the login and the sync cursors of this member. */
	public static void clearSettings(Context context) {
		// All keys go in one commit, and only login and sync keys are removed, so units, alarms,
		// notices and device state survive logout. Afterwards the sync dates read back as
		// OLDEST_DATE, the timestamps as "0" and the family index as -1, so the next member's
		// first sync starts from the beginning.
		edit(context).remove(KEY_CLIENT_KEY).remove(KEY_MEMBER_ID).remove(KEY_USER_NAME)
				.remove(KEY_TEMP_SYNC_DATE).remove(KEY_TEMP_TIMESTAMP)
				.remove(KEY_EVENT_SYNC_DATE).remove(KEY_EVENT_TIMESTAMP)
				.remove(KEY_FAMILY_INDEX).commit();
	}

	// login
	public static void setClientKey(Context context, String clientKey) {
		putString(context, KEY_CLIENT_KEY, clientKey);
	}

	public static String getClientKey(Context context) {
		// null means no client key is stored: never set, or cleared at logout.
		return getString(context, KEY_CLIENT_KEY, null);
	}

	public static void setUserId(Context context, int memberId) {
		putInt(context, KEY_MEMBER_ID, memberId);
	}

	public static int getMemberId(Context context) {
		// -1 means no member is stored.
		return getInt(context, KEY_MEMBER_ID, -1);
	}

	public static void setUsername(Context context, String userName) {
		putString(context, KEY_USER_NAME, userName);
	}

	public static void setLoginRemembered(Context context, boolean remembered) {
		putBoolean(context, KEY_LOGIN_REMEMBERED, remembered);
	}

	public static boolean isLoginRemembered(Context context) {
		return getBoolean(context, KEY_LOGIN_REMEMBERED, false);
	}

	public static void setRemoteMode(Context context, boolean remote) {
		putBoolean(context, KEY_REMOTE_LOGIN, remote);
	}

	public static boolean isRemoteLogin(Context context) {
		return getBoolean(context, KEY_REMOTE_LOGIN, false);
	}

	public static void setFirstLaunchDone(Context context) {
		// Stores false, while the getter defaults to true, so only the key's absence marks a first
		// launch. clearSettings leaves this key alone, so a logout does not bring the first launch
		// back.
		putBoolean(context, KEY_FIRST_LAUNCH, false);
	}

	public static boolean isFirstLaunch(Context context) {
		return getBoolean(context, KEY_FIRST_LAUNCH, true);
	}

	public static int getNewTipFlag(Context context) {
		return getInt(context, KEY_NEW_TIP, 0);
	}

	public static void setEnterDate(Context context, String date) {
		putString(context, KEY_ENTER_DATE, date);
	}

	// sync cursors
	public static void setTempSyncDate(Context context, String date) {
		putString(context, KEY_TEMP_SYNC_DATE, date);
	}

	public static void saveTempSyncTime(Context context, String date) {
		setTempSyncDate(context, date);
	}

	/**
	 * Returns the stored date text itself, or OLDEST_DATE when none is stored. A caller comparing
	 * row dates against it therefore picks up every row on the first sync.
	 */
	public static String getTempDateClause(Context context) {
		return getString(context, KEY_TEMP_SYNC_DATE, OLDEST_DATE);
	}

	public static void setTempTimestamp(Context context, String timestamp) {
		putString(context, KEY_TEMP_TIMESTAMP, timestamp);
	}

	public static void saveTempTimestamp(Context context, String timestamp) {
		setTempTimestamp(context, timestamp);
	}

	public static String getTempTimestamp(Context context) {
		// "0" when unset; the timestamp is kept as text, not as a number.
		return getString(context, KEY_TEMP_TIMESTAMP, "0");
	}

	public static void setEventSyncDate(Context context, String date) {
		putString(context, KEY_EVENT_SYNC_DATE, date);
	}

	public static void saveEventSyncTime(Context context, String date) {
		setEventSyncDate(context, date);
	}

	public static String getEventDateClause(Context context) {
		// Defaults the same way as the temperature date, so both cursors start together after
		// logout.
		return getString(context, KEY_EVENT_SYNC_DATE, OLDEST_DATE);
	}

	public static void setEventTimestamp(Context context, String timestamp) {
		putString(context, KEY_EVENT_TIMESTAMP, timestamp);
	}

	public static void saveEventTimestamp(Context context, String timestamp) {
		setEventTimestamp(context, timestamp);
	}

	public static String getEventTimestamp(Context context) {
		return getString(context, KEY_EVENT_TIMESTAMP, "0");
	}

	// selected family (-1 = none)
	public static void setCurrentFamilyIndex(Context context, int index) {
		putInt(context, KEY_FAMILY_INDEX, index);
	}

	public static void saveFamilyPosition(Context context, int index) {
		setCurrentFamilyIndex(context, index);
	}

	public static int getSelectedFamilyIndex(Context context) {
		// -1 both when unset and after clearSettings.
		return getInt(context, KEY_FAMILY_INDEX, -1);
	}

	public static int getCurrentFamilyIndex(Context context) {
		return getSelectedFamilyIndex(context);
	}

	// temperature unit text, "℃" or "°F"
	public static void setTemperatureSymbol(Context context, String unit) {
		putString(context, KEY_TEMP_UNIT, unit);
	}

	public static void setTempUnit(Context context, String unit) {
		setTemperatureSymbol(context, unit);
	}

	public static void saveTempUnit(Context context, String unit) {
		setTemperatureSymbol(context, unit);
	}

	public static void setTempUnitSetting(Context context, String unit) {
		setTemperatureSymbol(context, unit);
	}

	public static String getTempUnit(Context context) {
		// Four setters and three getters share this key. TempFormatter.format compares the text
		// literally and treats anything other than exactly "℃" as Fahrenheit.
		return getString(context, KEY_TEMP_UNIT, "℃");
	}

	public static String getTemperatureUnit(Context context) {
		return getTempUnit(context);
	}

	public static String getTempUnitSetting(Context context) {
		return getTempUnit(context);
	}

	// unit system, 1 metric, 2 imperial
	public static void setTemperatureUnit(Context context, int unitType) {
		putInt(context, KEY_UNIT_TYPE, unitType);
	}

	public static void setDefaultUnit(Context context, int unitType) {
		setTemperatureUnit(context, unitType);
	}

	public static void setUnitSet(Context context, boolean metric) {
		// true becomes 1 and false becomes 2, the same values getUnitType returns.
		setTemperatureUnit(context, metric ? 1 : 2);
	}

	public static int getUnitType(Context context) {
		return getInt(context, KEY_UNIT_TYPE, 1);
	}

	public static boolean isUseMetric(Context context) {
		// Only a stored 1 counts as metric; 2 or any other value gives false.
		return getUnitType(context) == 1;
	}

	// height unit 1 cm, 2 in; weight unit 1 kg, 2 lb; both follow the unit system until chosen
	public static void setHeightUnit(Context context, int unit) {
		putInt(context, KEY_HEIGHT_UNIT, unit);
	}

	public static int getHeightUnit(Context context) {
		// The default is read from the unit system on every call. With no height unit stored and
		// unit type 2 this returns 2; once setHeightUnit has run, the unit system no longer
		// affects it.
		return getInt(context, KEY_HEIGHT_UNIT, getUnitType(context));
	}

	public static void setWeightUnit(Context context, int unit) {
		putInt(context, KEY_WEIGHT_UNIT, unit);
	}

	public static int getWeightUnit(Context context) {
		return getInt(context, KEY_WEIGHT_UNIT, getUnitType(context));
	}

	public static int getSetting(Context context, String key) {
		// Generic reader with default 0, used for the SETTING_KEYS. heightUnit and weightUnit have
		// their own getters because their defaults follow the unit system instead.
		return getInt(context, key, 0);
	}

	// high alarm temperature, °C text
	public static void setAlarmTemperature(Context context, String temp) {
		putString(context, KEY_ALARM_HIGH, temp);
	}

	public static void setHighTemp(Context context, String temp) {
		setAlarmTemperature(context, temp);
	}

	public static void setDefaultTemp(Context context, String temp) {
		setAlarmTemperature(context, temp);
	}

	public static String getAlarmTemperature(Context context) {
		// Stored and returned as text; callers parse it. Writing this key does not change the
		// trigger value under KEY_ALARM_TRIGGER, which is kept separately.
		return getString(context, KEY_ALARM_HIGH, "38.5");
	}

	public static String getHighTemp(Context context) {
		return getAlarmTemperature(context);
	}

	// the floor of the high alarm's wheels (ValuePicker): the low alarm
	public static String getTemperature(Context context) {
		return getLowTempValue(context);
	}

	public static String getAlarmHigh(Context context) {
		return getAlarmTemperature(context);
	}

	// the temperature that sets the high alarm off, °C text (37.99 for the default 38.5)
	public static void setAlarmTriggerTemperature(Context context, String temp) {
		putString(context, KEY_ALARM_TRIGGER, temp);
	}

	public static String getHighTempLimit(Context context) {
		// Written only through setAlarmTriggerTemperature, never derived here from the high alarm.
		return getString(context, KEY_ALARM_TRIGGER, "37.99");
	}

	// low alarm temperature, °C text
	public static void setLowTempValue(Context context, String temp) {
		putString(context, KEY_ALARM_LOW, temp);
	}

	public static void setTempValue(Context context, String temp) {
		setLowTempValue(context, temp);
	}

	public static String getLowTempValue(Context context) {
		// getTemperature, getLowAlarmTemperature, getLowTemp and getLowTempLimit all return this
		// same value.
		return getString(context, KEY_ALARM_LOW, "35.0");
	}

	public static String getLowAlarmTemperature(Context context) {
		return getLowTempValue(context);
	}

	public static String getLowTemp(Context context) {
		return getLowTempValue(context);
	}

	public static String getLowTempLimit(Context context) {
		return getLowTempValue(context);
	}

	public static String getWeight(Context context) {
		return getLowTempValue(context);
	}

	// switches
	public static void setAlarmEnabled(Context context, boolean enabled) {
		// No separate alarm key exists: this writes the sound switch, so isSoundEnabled reads back
		// what it stored.
		setSoundEnabled(context, enabled);
	}

	public static void setAlarmFlag(Context context, boolean enabled) {
		setAlarmEnabled(context, enabled);
	}

	public static void setBtAlarmEnabled(Context context, boolean enabled) {
		putBoolean(context, KEY_BT_ALARM, enabled);
	}

	public static boolean isBtAlarmEnabled(Context context) {
		// Off until set.
		return getBoolean(context, KEY_BT_ALARM, false);
	}

	public static void setTempTestEnabled(Context context, boolean enabled) {
		putBoolean(context, KEY_TEMP_TEST, enabled);
	}

	public static boolean isTempTestEnabled(Context context) {
		return getBoolean(context, KEY_TEMP_TEST, false);
	}

	public static void setSoundEnabled(Context context, boolean enabled) {
		putBoolean(context, KEY_SOUND, enabled);
	}

	public static boolean isSoundEnabled(Context context) {
		return getBoolean(context, KEY_SOUND, false);
	}

	public static boolean isSoundOn(Context context) {
		return isSoundEnabled(context);
	}

	public static void setShakeEnabled(Context context, boolean enabled) {
		putBoolean(context, KEY_SHAKE, enabled);
	}

	public static boolean isShakeEnabled(Context context) {
		return getBoolean(context, KEY_SHAKE, false);
	}

	/** Vibration with the alarm: the settings' shake toggle always shows it on and stores nothing. */
	public static boolean isVibrateOn(Context context) {
		return true;
	}

	// ring tone 1..5
	public static void setAlarmOption(Context context, int option) {
		putInt(context, KEY_ALARM_OPTION, option);
	}

	public static int getAlarmType(Context context) {
		// Ring tone 1 when unset; getSoundIndex returns this same value.
		return getInt(context, KEY_ALARM_OPTION, 1);
	}

	public static int getSoundIndex(Context context) {
		return getAlarmType(context);
	}

	// alarm delay in minutes
	public static void setAlarmDelay(Context context, int minutes) {
		putInt(context, KEY_ALARM_DELAY, minutes);
	}

	public static int getAlarmDelay(Context context) {
		// 30 minutes when unset; getAlarmInterval returns this same value.
		return getInt(context, KEY_ALARM_DELAY, 30);
	}

	public static int getAlarmInterval(Context context) {
		return getAlarmDelay(context);
	}

	// notices
	public static void setEmailAddress(Context context, String email) {
		putString(context, KEY_EMAIL, email);
	}

	public static String getEmailAddress(Context context) {
		// Unset gives "" rather than null, so callers can test its length without a null check.
		return getString(context, KEY_EMAIL, "");
	}

	public static void setSmsPhoneNumber(Context context, String phone) {
		putString(context, KEY_SMS, phone);
	}

	public static String getSmsPhoneNumber(Context context) {
		return getString(context, KEY_SMS, "");
	}

	// device type 1..3 from the serial number; 0 before any device was seen
	public static void setDeviceType(Context context, int type) {
		putInt(context, KEY_DEVICE_TYPE, type);
	}

	public static int getDisplayMode(Context context) {
		// Reads the key that setDeviceType writes.
		return getInt(context, KEY_DEVICE_TYPE, 0);
	}

	public static boolean isBlocked(Context context) {
		// false when the key was never written; isDeviceDisabled returns this same value.
		return getBoolean(context, KEY_BLE_BLOCKED, false);
	}

	public static boolean isDeviceDisabled(Context context) {
		return isBlocked(context);
	}

	public static boolean hasDeviceBound(Context context) {
		return getBoolean(context, KEY_DEVICE_BOUND, false);
	}

	public static int getBiolight(Context context) {
		return getInt(context, KEY_BIOLIGHT, 0);
	}
}

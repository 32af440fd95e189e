/*
 * Drives a temperature screen with four parts: a SurfaceView gauge, a history chart, the selected
 * family member's details and an alarm sound toggle. onCreate runs initData (settings, database,
 * screen receiver, reset timer), then initViews, initDrawing (starts the 100 ms and 3000 ms poll
 * timers) and initStatus, in that order. Readings flow through lastTemp. saveTemp turns it into a
 * Temp record appended to the static temperatureRecords list given to the chart view, and persists
 * it outside guest mode. redrawTemperature paints it on the gauge. The static helper methods give
 * code holding only an activity reference access to instance members, and onDestroy cancels the
 * timers and empties the static lists.
 */
package com.garberia.medescan.first;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.medescan.first.device.DeviceDetailsActivity;
import com.garberia.medescan.first.family.FamilyMainActivity;
import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.medescan.first.view.DrawRound;
import com.garberia.medescan.record.view.TempChartView;
import com.garberia.util.AppSettings;
import com.garberia.util.AvatarUtils;
import com.garberia.util.DateUtil;
import com.garberia.util.HexUtil;
import com.garberia.util.TaskExecutor;
import com.garberia.util.TempFormatter;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.VersionUtils;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.database.TempRepository;
import com.garberia.util.database.sqlite.TempDao;
import com.garberia.util.entity.Family;
import com.garberia.util.entity.Temp;
import com.garberia.util.service.OnePxReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FirstMainActivity extends MyActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener
{

	public static boolean TEST = false;

	BluetoothAdapter bluetoothAdapter;

	/**
	 * Receiver for screen off, screen on and user present broadcasts, registered in initData.
	 */
	private OnePxReceiver screenReceiver;

	private SurfaceHolder surfaceHolder;

	private SurfaceView surfaceView;

	/**
	 * Index of the ViewFlipper page shown; each swipe in onTouch toggles it between 0 and 1, and
	 * it also picks the highlighted dot in pointLayout.
	 */
	private int pageIndex = 0;
	private int screenHeight;
	private int screenWidth;
	/**
	 * X coordinates of the last ACTION_DOWN and ACTION_UP, compared in onTouch to detect a swipe.
	 */
	private int touchStartX;
	private int touchEndX;

	/**
	 * Periods and start delay in milliseconds for the Bluetooth check, chart refresh and alarm
	 * reset timers.
	 */
	private static final int REFRESH_INTERVAL = 100;
	private static final int CHART_INTERVAL = 3000;
	private static final int DELAY_TIMER = 500;
	private static final int DEFAULT_VALUE = 24;
	private static final int RESET_INTERVAL = 1000;

	TempRepository tempDao;

	private int defaultTemp = DEFAULT_VALUE;
	double highTempLimit;
	double lowTempLimit;

	/**
	 * -1 means no member chosen; otherwise a position in familyList, reloaded from AppSettings in
	 * refreshFamilyInfo.
	 */
	int selectedFamilyIndex = -1;
	List familyList = new ArrayList();
	/**
	 * Avatars in the same order as familyList, so the selected index addresses both.
	 */
	private BitmapDrawable[] familyAvatars;

	double currentTemp = 0;

	/**
	 * Each Timer is cancelled in onDestroy, and a cancelled Timer cannot schedule again, so these
	 * serve one activity instance only.
	 */
	private final Timer refreshTimer = new Timer();
	private final Timer chartTimer = new Timer();
	private final Timer resetTimer = new Timer();
	private TimerTask refreshTask;
	private TimerTask chartTask;
	private TimerTask resetTask;

	Timer alarmTimer;

	boolean soundPlaying = false;

	int resetTicks = 1;

	/**
	 * Latest reading in degrees Celsius; saveTemp stores it and redrawTemperature draws it when no
	 * out-of-range state is set.
	 */
	double lastTemp = 0;

	public static boolean useMetric;
	boolean soundEnabled = true;
	private long alarmDelayMillis;
	/**
	 * 1 means the next tap on the sound icon silences the alarm, 0 means the next tap restores it;
	 * onClick flips it.
	 */
	private int soundState = 1;
	int soundSettingCount;
	int alarmCheckCount = 0;
	int drawCount = 0;
	// Blink step (1 icon shown, 0 blank) and the count it alternates on.
	int blinkStep = 0;
	int blinkCounter = 0;
	private String tempUnit;
	private String alarmHighSetting;
	boolean vibrateSetting;
	boolean soundSetting;
	MediaPlayer alarmPlayer;
	ImageView soundIcon;
	TextView deviceConnectedText;
	TextView searchingText;
	ImageView connectedIcon;
	ImageView batteryIcon;
	private ViewFlipper viewFlipper;
	ImageView deviceArrow;
	LinearLayout deviceLayout;
	LinearLayout familyLayout;
	private LinearLayout paintViewLayout;
	private LinearLayout drawRoundLayout;
	private LinearLayout pointLayout;
	private TextView familyNameText;
	private TextView familyAgeText;
	boolean surfaceHidden = true;
	private TextView familyHeightText;
	private TextView familyWeightText;
	private ImageView familyIcon;
	private ImageView familyArrow;

	/**
	 * Static, so shared by every instance and handed to the chart view. Holds positions into
	 * temperatureRecords that saveTemp shifts when it drops the oldest record, and onDestroy
	 * empties it.
	 */
	public static List markedIndexes = new ArrayList();
	public static List temperatureRecords = new ArrayList();
	/**
	 * While true, drawTemperature rescales the bitmaps before drawing and leaves out the value
	 * label.
	 */
	boolean clearCanvas = false;
	private boolean paused = false;
	/**
	 * Set by refreshTemperatureScale so repeated calls skip the clearing draw while it stays true.
	 */
	boolean redrawPending = false;
	/**
	 * When true, saveTemp marks the record deleted and skips writing it to the database.
	 */
	boolean tempDeleted = false;
	private int tempAlarmCount = 0;

	private LinearLayout paintViewOne;
	private LinearLayout paintViewTwo;
	ProgressBar connectProgress;
	private LinearLayout familyInfoLayout;
	RelativeLayout paintRelativeLayout;
	RelativeLayout momentLayout;
	ImageButton soundOnButton;
	ImageButton soundOffButton;
	DrawRound drawRound;
	Handler uiHandler;

	/**
	 * Caches the display size in pixels; onResume calls it again so a changed display is picked
	 * up.
	 */
	private void initScreenSize()
	{
		DisplayMetrics dm;
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

	}

	/**
	 * Starts the alarm sound through the TaskExecutor rather than on the calling thread.
	 */
	final void playAlarm()
	{
		TaskExecutor.execute(new PlayAlarmRunnable(this));
	}

	/**
	 * Set true when the user silences the alarm in onClick and false when sound is restored.
	 */
	Boolean alarmOn;

	boolean keepBlinking = true;

	/** Stores the current reading and keeps the record list at most 150 entries long */
	void saveTemp()
	{
		// Builds the record from lastTemp, sets all three dates to the current date and takes a
		// fresh id from HexUtil.
		Temp temp = new Temp();
		temp.setPart(1);
		temp.setTemp((float) lastTemp);
		temp.setRecordDate(DateUtil.getCurrentDate());
		temp.setUpdatedDate(DateUtil.getCurrentDate());
		temp.setCreatedDate(DateUtil.getCurrentDate());
		temp.setTempId(HexUtil.generateUniqueId());
		// tempDeleted only marks the record here; the same flag later keeps it out of the
		// database.
		if (!tempDeleted)
		{
			temp.setIsDeleted(0);
		}
		else
		{
			temp.setIsDeleted(1);
		}
		// Trimming runs only when the list already holds more than 150 records, and it happens
		// before the append, so afterwards the list holds 151.
		if (temperatureRecords.size() > 150)
		{
			temperatureRecords.remove(0);
			// Every marked position moves down by one to follow the removed head. Positions that
			// reach 0 or below are dropped, and index-- keeps the loop from skipping the next
			// element. Example: [0, 1, 5] becomes [4].
			for (int index = 0; index < markedIndexes.size(); index++)
			{
				int marked = ((Integer) markedIndexes.get(index)).intValue() - 1;
				if (marked >= 0 && marked != 0)
				{
					markedIndexes.set(index, marked);
				}
				else
				{
					markedIndexes.remove(index);
					index--;
				}
			}
		}
		// Appended even in guest mode or with no family, so the in-memory chart data keeps every
		// reading.
		temperatureRecords.add(temp);
		// Guest readings are never persisted.
		if (!MainActivity.guestMode)
		{
			Object family;
			// A stored index past the end of the list (a member since removed) counts as none.
			if (selectedFamilyIndex != -1 && AppSettings.getSelectedFamilyIndex(context) < familyList.size())
			{
				family = familyList.get(AppSettings.getSelectedFamilyIndex(context));
			}
			else
			{
				if (familyList.size() == 0)
				{
					return;
				}
				// With no stored selection the reading goes to the first member; an empty list
				// returns before any save.
				family = familyList.get(0);
			}
			temp.setFamilyID(((Family) family).getFamilyId());
			if (!tempDeleted)
			{
				tempDao.save(temp);
			}
		}
	}

	/**
	 * Paints the gauge for a Celsius value in three layers: the unit scale bitmap, the part of the
	 * value bitmap from row h down and, unless clearCanvas is set, a label box at the fill edge.
	 * bitmapC, bitmapF and bitmapValue are set only by scaleBitmaps, which runs here while
	 * clearCanvas is true, so any draw before that has no bitmaps to use. The canvas is locked and
	 * posted within this one call.
	 */
	final void drawTemperature(double value)
	{
		Log.e("test", "value::" + value);
		// The surface is looked up again if it was never bound.
		if (surfaceView == null)
		{
			surfaceView = (SurfaceView) findViewById(R.id.my_surfaceView);
		}
		if (surfaceHolder == null)
		{
			surfaceHolder = surfaceView.getHolder();
		}
		Canvas canvas = surfaceHolder.lockCanvas();
		canvas.drawColor(Color.WHITE);
		// Rescaling reads the surface's current size, so it must come before left and h are
		// computed.
		if (clearCanvas)
		{
			scaleBitmaps();
		}
		// Centres the bitmaps horizontally; they are centred vertically the same way below.
		int left = (int) ((canvasWidth - valueBitmapWidth) * 0.5f);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		String unit = AppSettings.getTempUnit(context);
		// 45.47 and 45.46 mark readings above and below the measurable range
		double defTemp;
		if (value == 45.47d)
		{
			defTemp = 45.0;
		}
		else if (value == 45.46d)
		{
			defTemp = 25.0;
		}
		else
		{
			defTemp = value;
		}
		// The fill stays within 35.1 to 41.5. Any lower value, including the under-range sentinel
		// and 0.0, shows the minimum, and any higher value shows the maximum.
		if (defTemp < 35.1)
		{
			defTemp = 35.1;
		}
		else if (defTemp > 41.5)
		{
			defTemp = 41.5;
		}
		// Row where the fill starts, counted from the top of the value bitmap; a higher
		// temperature gives a smaller h and a taller fill. Example with bitmapScale 1.0 and a
		// height of 1000: 37.1 gives 2.0 * 88.28125 + 328 = 504.5625, so h = (int) 495.4375 = 495.
		int h = (int) (valueBitmapHeight - ((defTemp - 35.1) * 88.28125 + 328.0) * bitmapScale);
		Log.e("test", "h::" + h + "==defTemp::" + defTemp);
		// Crops from row h to the bottom; it is drawn at the same offset h so it lines up with the
		// scale.
		Bitmap bitmap = Bitmap.createBitmap(bitmapValue, 0, h, bitmapValue.getWidth(), valueBitmapHeight - h);
		String text;
		if (AppSettings.getTempUnit(context).equals("\u2103"))
		{
			canvas.drawBitmap(bitmapC, left, (canvasHeight - valueBitmapHeight) / 2, paint);
			if (value == 45.47d)
			{
				text = ">45" + unit;
				value = 45.0;
			}
			else if (value == 45.46d)
			{
				text = "<25" + unit;
				value = 25.0;
			}
			else
			{
				// Rounded to two decimals, for example 37.456 gives Math.round(3745.6) / 100.0f =
				// 37.46.
				text = Math.round(value * 100.0) / 100.0f + unit;
			}
		}
		else
		{
			canvas.drawBitmap(bitmapF, left, (canvasHeight - valueBitmapHeight) / 2, paint);
			if (value == 45.47d)
			{
				text = ">113" + unit;
			}
			else if (value != 45.46d)
			{
				// Converted to Fahrenheit and rounded to two decimals: 37.0 gives 98.6 * 100 =
				// 9860, then 98.6.
				double fahrenheit = Math.round((value * 9.0 / 5.0 + 32.0) * 100.0);
				text = fahrenheit / 100.0 + unit;
			}
			else
			{
				text = "<77" + unit;
			}
		}
		canvas.drawBitmap(bitmap, left, (canvasHeight - valueBitmapHeight) / 2 + h, paint);
		// The label starts 60 scaled pixels right of the canvas centre.
		int arrowX = (int) (bitmapScale * 60.0f) + canvasWidth / 2;
		// The clearing pass leaves the label out, so only the scale and fill are drawn.
		if (!clearCanvas)
		{
			float top = (canvasHeight - valueBitmapHeight) / 2 + h;
			paint.setColor(Color.parseColor("#59b9c8"));
			// A triangle pointing left at the fill edge, 30 scaled pixels tall, then a rounded box
			// 210 by 120 scaled pixels holding the text.
			Path path = new Path();
			float x = arrowX;
			path.moveTo(x, top);
			path.lineTo(bitmapScale * 50.0f + x, bitmapScale * 15.0f + top);
			path.lineTo(bitmapScale * 50.0f + x, top - bitmapScale * 15.0f);
			paint.setStrokeWidth(2.0f);
			paint.setStyle(Paint.Style.FILL);
			path.close();
			canvas.drawPath(path, paint);
			paint.setColor(Color.parseColor("#59b9c8"));
			RectF rect = new RectF(bitmapScale * 50.0f + x, top - bitmapScale * 60.0f, bitmapScale * 260.0f + x, bitmapScale * 60.0f + top);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(rect, bitmapScale * 15.0f, bitmapScale * 15.0f, paint);
			paint.setColor(Color.parseColor("#ffffff"));
			paint.setTextSize(bitmapScale * 50.0f);
			canvas.drawText(text, x + bitmapScale * 60.0f, top + bitmapScale * 18.0f, paint);
		}
		// Posting releases the lock taken above.
		surfaceHolder.unlockCanvasAndPost(canvas);
	}

	/**
	 * These static forwarders give code holding only an activity reference access to members of
	 * this instance.
	 */
	static void startBlinkThread(FirstMainActivity activity)
	{
		activity.startBlinkThread();
	}

	static void clearAlarmTimer(FirstMainActivity activity)
	{
		activity.alarmTimer = null;
	}

	static void saveTemp(FirstMainActivity activity)
	{
		activity.saveTemp();
	}

	static void refreshTemperatureScale(FirstMainActivity activity)
	{
		activity.refreshTemperatureScale();
	}

	static void redrawTemperature(FirstMainActivity activity)
	{
		activity.redrawTemperature();
	}

	static void updateSoundButtons(FirstMainActivity activity)
	{
		activity.updateSoundButtons();
	}

	/**
	 * Puts the toggle back into the state where the next tap silences the alarm.
	 */
	static void resetSoundState(FirstMainActivity activity)
	{
		activity.soundState = 1;
	}

	/**
	 * 0.0 is clamped to 35.1 for the fill, so the gauge shows its minimum. The label still reads
	 * 0.0 in Celsius or 32.0 in Fahrenheit unless clearCanvas hides it.
	 */
	void drawEmptyTemperature()
	{
		drawTemperature(0.0d);
	}

	void startBlinkThread()
	{
		// Each call starts a new BlinkThread.
		new BlinkThread(this).start();
	}

	/**
	 * Clears and rescales the gauge only while the moment panel is visible and the surface is
	 * live; redrawPending blocks repeats.
	 */
	void refreshTemperatureScale()
	{
		if (momentLayout.getVisibility() == View.VISIBLE && !redrawPending && !surfaceHidden)
		{
			clearCanvas = true;
			redrawPending = true;
			drawTemperature(0.0d);
		}
	}

	private void startResetTimer()
	{
		// Runs ResetAlarmTask at once and then every 1000 ms until onDestroy cancels resetTimer.
		resetTask = new ResetAlarmTask( this );
		resetTimer.schedule(resetTask, 0L, RESET_INTERVAL);

	}

	final void redrawTemperature()
	{
		// Skips drawing when the moment panel is hidden or the surface is marked gone.
		if ((momentLayout.getVisibility() == View.VISIBLE) && !surfaceHidden)
		{

			// tempAlarmState 1 and 2 pick the over-range and under-range sentinels, which also
			// replace the label text; any other state draws lastTemp.
			if (MainActivity.tempAlarmState == 1)
			{
				drawTemperature(45.47d);

			}
			else if (MainActivity.tempAlarmState == 2)
			{
				drawTemperature(45.46d);
			}
			else
			{
				drawTemperature(lastTemp);
			}

		}
	}

	/**
	 * Reloads the family list and the selected index. It fills the name, age, height, weight and
	 * avatar views for the selected member, or for the first member when none is selected, or
	 * shows an add-member prompt when the list is empty.
	 */
	final void refreshFamilyInfo()
	{
		familyList = config.getFamilyList();
		selectedFamilyIndex = AppSettings.getSelectedFamilyIndex(context);

		if (familyList.size() != 0)
		{
			// Avatars reload only for a non-empty list; the empty-list branch below never reads
			// them.
			familyAvatars = AvatarUtils.loadAvatars(context,familyList);
		}

		if (selectedFamilyIndex != -1)
		{
			// An index past the end only logs, leaving the previous texts on screen.
			if (selectedFamilyIndex < familyList.size())
			{

				familyNameText.setText(((Family) familyList.get(selectedFamilyIndex)).getName());
				int age = VersionUtils.ageInYears(((Family) familyList.get(selectedFamilyIndex)).getBirthday());
				familyAgeText.setText(Integer.toString(age) + getString(R.string.first_family_select_age_util));
				// A height of 0 or less hides the field; weight below follows the same rule.
				if (((Family) familyList.get(selectedFamilyIndex)).getHeight() > 0)
				{
					familyHeightText.setVisibility(View.VISIBLE);
					// Height unit 1 shows the stored height as a truncated integer. Any other unit
					// multiplies it by 0.3937008 first, so 170 gives about 66.93 before
					// UnitConverter.roundTo1Decimal.
					if (AppSettings.getHeightUnit(context) == 1)
					{
						familyHeightText.setText(((int) (((Family) familyList.get(selectedFamilyIndex)).getHeight()))
								+ getString(R.string.first_family_select_height_util));
					}
					else
					{
						familyHeightText.setText(UnitConverter.roundTo1Decimal(((Family) familyList.get(selectedFamilyIndex)).getHeight() * 0.3937008f)
								+ getString(R.string.more_unit_height_in));
					}
				}
				else
				{
					familyHeightText.setVisibility(View.GONE);
				}
				if (((Family) familyList.get(selectedFamilyIndex)).getWeight() > 0)
				{
					familyWeightText.setVisibility(View.VISIBLE);
					// Weight unit 1 shows the stored weight through roundTo1Decimal. Otherwise it
					// is multiplied by 2.2046225 and rounded half up by adding 0.5 before the int
					// cast, so 20 gives 44.09 + 0.5 and shows as 44.
					if (AppSettings.getWeightUnit(context) == 1)
					{
						familyWeightText.setText(UnitConverter.roundTo1Decimal((((Family) familyList.get(selectedFamilyIndex)).getWeight()))
								+ getString(R.string.first_family_select_weight_util));
					}
					else
					{
						familyWeightText.setText((int) ((((Family) familyList.get(selectedFamilyIndex)).getWeight() * 2.2046225f) + 0.5f)
								+ getString(R.string.more_unit_weight_lb));
					}
				}
				else
				{
					familyWeightText.setVisibility(View.GONE);
				}

				if (familyAvatars[selectedFamilyIndex] != null)
				{
					familyIcon.setImageDrawable(familyAvatars[selectedFamilyIndex]);
				}
				else
				{
					familyIcon.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
				}
			}
			else
			{
				Log.e("", selectedFamilyIndex + ", " + familyList.size());
			}

		}
		else
		{// 没有选中家庭,显示第一个
			if (familyList.size() != 0)
			{
				familyNameText.setText(((Family) familyList.get(0)).getName());
				int age = VersionUtils.ageInYears(((Family) familyList.get(0)).getBirthday());
				familyAgeText.setText(Integer.toString(age) + getString(R.string.first_family_select_age_util));
				if (((Family) familyList.get(0)).getHeight() > 0)
				{
					familyHeightText.setVisibility(View.VISIBLE);
					if (AppSettings.getHeightUnit(context) == 1)
					{
						familyHeightText.setText(((int) (((Family) familyList.get(0)).getHeight())) + getString(R.string.first_family_select_height_util));
					}
					else
					{
						familyHeightText.setText(UnitConverter.roundTo1Decimal(((Family) familyList.get(0)).getHeight() * 0.3937008f) + getString(R.string.more_unit_height_in));
					}

				}
				else
				{
					familyHeightText.setVisibility(View.GONE);
				}
				if (((Family) familyList.get(0)).getWeight() > 0)
				{
					familyWeightText.setVisibility(View.VISIBLE);
					if (AppSettings.getWeightUnit(context) == 1)
					{
						familyWeightText.setText(UnitConverter.roundTo1Decimal((((Family) familyList.get(0)).getWeight())) + getString(R.string.first_family_select_weight_util));
					}
					else
					{
						familyWeightText.setText((int) ((((Family) familyList.get(0)).getWeight() * 2.2046225f) + 0.5f) + getString(R.string.more_unit_weight_lb));
					}

				}
				else
				{
					familyWeightText.setVisibility(View.GONE);
				}

				if (familyAvatars[0] != null)
				{
					familyIcon.setImageDrawable(familyAvatars[0]);
				}
				else
				{
					familyIcon.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
				}
			}
			else
			{
				// With no members the texts are cleared and the name asks the user to add one.
				familyNameText.setText(getResources().getString(R.string.first_family_add_member));
				familyAgeText.setText("");
				familyHeightText.setText("");
				familyWeightText.setText("");
				familyIcon.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
			}

		}
	}

	/**
	 * Read from the launching intent in initViews; stays false when the extra is absent.
	 */
	boolean isGuestMode;

	/**
	 * With a bound device or in guest mode, shows the on button while the moment panel is visible
	 * and the off button while it is hidden. Without either, it shows the chart and family layouts
	 * and hides the panel and both buttons.
	 */
	private void updateSoundButtons()
	{
		if (AppSettings.hasDeviceBound(context) || MainActivity.guestMode)
		{
			// Guest mode writes Celsius, the unit-set flag and a default high of 38.5 into the
			// settings on every call.
			if (MainActivity.guestMode)
			{
				AppSettings.setTempUnit(context, "℃");
				AppSettings.setUnitSet(context, true);
				String defaultHighTemperature = "38.5";
				AppSettings.setDefaultTemp(context, defaultHighTemperature);
			}
			if (momentLayout.getVisibility() != View.VISIBLE)
			{
				soundOffButton.setVisibility(View.VISIBLE);
				soundOnButton.setVisibility(View.GONE);
			}
			else
			{
				soundOnButton.setVisibility(View.VISIBLE);
				soundOffButton.setVisibility(View.GONE);
			}
		}
		else
		{
			paintRelativeLayout.setVisibility(View.VISIBLE);
			momentLayout.setVisibility(View.GONE);
			soundOffButton.setVisibility(View.GONE);
			soundOnButton.setVisibility(View.GONE);
			familyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both tasks are built in initDrawing just before this call. A TimerTask can be scheduled only
	 * once, so a second call would throw IllegalStateException.
	 */
	private void startPollTimers()
	{
		// Runs the Bluetooth check every 100 ms and the chart refresh every 3000 ms, each first
		// running 500 ms after scheduling.
		refreshTimer.schedule(refreshTask, DELAY_TIMER, REFRESH_INTERVAL);
		chartTimer.schedule(chartTask, DELAY_TIMER, CHART_INTERVAL);

	}

	/**
	 * The chart is built over the same static lists that saveTemp appends to and trims.
	 */
	private void initPaintView()
	{
		paintViewLayout.removeAllViews();
		recordView = new TempChartView(context, temperatureRecords, markedIndexes);
		paintViewLayout.addView(recordView);
	}

	/**
	 * bitmapC and bitmapF are the Celsius and Fahrenheit scales, and bitmapValue is the fill; all
	 * three are set only by scaleBitmaps.
	 */
	TempChartView recordView;
	Bitmap bitmapC;
	Bitmap bitmapF;
	Bitmap bitmapValue;

	/** 对温度背景根据当前屏幕大小进行缩放 */
	private void scaleBitmaps()
	{

		// All three drawables are decoded afresh on each call, so scaling never compounds across
		// calls.
		Bitmap resizeBmpC = BitmapFactory.decodeResource(context.getResources(), R.drawable.temp_bg_c);
		Bitmap resizeBmpF = BitmapFactory.decodeResource(context.getResources(), R.drawable.temp_bg_f);
		Bitmap resizeBmpV = BitmapFactory.decodeResource(context.getResources(), R.drawable.temp_value);
		// The surface must already be laid out, since these sizes position every later draw.
		canvasWidth = surfaceView.getWidth();
		canvasHeight = surfaceView.getHeight();

		valueBitmapWidth = resizeBmpV.getWidth();
		valueBitmapHeight = resizeBmpV.getHeight();
		Log.e("test", "bitmapValue.getWidth()::" + resizeBmpV.getWidth());
		Log.e("test", "bitmapValue.getHeight()::" + resizeBmpV.getHeight());
		Log.e("test", "maxWith::" + canvasWidth);

		Log.e("test", "maxHeight::" + canvasHeight);

		// Bitmaps only shrink, never grow. Example: a 1200-pixel-tall value bitmap on an 800-pixel
		// canvas gives scale 1.5 and is resized to 800, so scale becomes 1.0 and the loop ends. It
		// repeats if filtering leaves the height just above the canvas.
		float scale = (float) valueBitmapHeight / (float) canvasHeight;
		Log.e("test", "scale::" + scale);
		while (scale > 1.0f)
		{
			Matrix matrix = new Matrix();
			matrix.postScale(1.0f / scale, 1.0f / scale);
			// The scale bitmaps are cropped to the value bitmap's width and height, so they must
			// be at least that large.
			resizeBmpC = Bitmap.createBitmap(resizeBmpC, 0, 0, valueBitmapWidth, valueBitmapHeight, matrix, true);
			resizeBmpF = Bitmap.createBitmap(resizeBmpF, 0, 0, valueBitmapWidth, valueBitmapHeight, matrix, true);
			resizeBmpV = Bitmap.createBitmap(resizeBmpV, 0, 0, valueBitmapWidth, valueBitmapHeight, matrix, true);
			valueBitmapWidth = resizeBmpV.getWidth();
			valueBitmapHeight = resizeBmpV.getHeight();

			scale = (float) valueBitmapHeight / (float) canvasHeight;

			Log.e("test", "resizeBmpV::" + valueBitmapWidth);
			Log.e("test", "resizeBmpV::" + valueBitmapHeight);

		}

		bitmapC = resizeBmpC;
		bitmapF = resizeBmpF;
		bitmapValue = resizeBmpV;
		// Drawing offsets are expressed per 1000 pixels of value bitmap height, so 800 pixels
		// gives 0.8.
		bitmapScale = valueBitmapHeight / 1000.0f;
		Log.e("test", "scale::" + scale);

	}

	/**
	 * Zero until scaleBitmaps runs.
	 */
	int canvasWidth = 0;
	int canvasHeight = 0;
	int valueBitmapWidth = 0;
	int valueBitmapHeight = 0;
	float bitmapScale = 1.0f;

	/**
	 * Binds the views, wires the touch and click listeners, and registers the surface callback. It
	 * also builds the chart and reads guest mode from the launching intent.
	 */
	@Override
	protected final void initViews()
	{
		viewFlipper = (ViewFlipper) findViewById(R.id.activity_first_paint_vf);
		paintViewOne = (LinearLayout) findViewById(R.id.activity_first_paint_vf_one);
		paintViewTwo = (LinearLayout) findViewById(R.id.activity_first_paint_vf_two);
		deviceLayout = (LinearLayout) findViewById(R.id.activity_first_device_layout1);
		familyLayout = (LinearLayout) findViewById(R.id.activity_first_family_layout2);
		paintViewLayout = (LinearLayout) findViewById(R.id.activity_first_paint_view);
		drawRoundLayout = (LinearLayout) findViewById(R.id.activity_first_draw_round);
		deviceConnectedText = (TextView) findViewById(R.id.activity_first_device_connected_text);
		searchingText = (TextView) findViewById(R.id.activity_first_device_connected_text2);
		familyNameText = (TextView) findViewById(R.id.activity_family_member_text);
		connectedIcon = (ImageView) findViewById(R.id.activity_first_device_connected_icon);
		batteryIcon = (ImageView) findViewById(R.id.activity_first_device_connected_icon2);
		familyIcon = (ImageView) findViewById(R.id.activity_family_member_icon);
		familyAgeText = (TextView) findViewById(R.id.activity_family_member_age_text);
		familyHeightText = (TextView) findViewById(R.id.activity_family_member_height_text);
		familyWeightText = (TextView) findViewById(R.id.activity_family_member_weight_text);
		soundIcon = (ImageView) findViewById(R.id.fiset_activity_sount_tv);
		deviceArrow = (ImageView) findViewById(R.id.activity_first_device_connected_icon3);
		pointLayout = (LinearLayout) findViewById(R.id.ll_first_point);
		connectProgress = (ProgressBar) findViewById(R.id.device_connectioning_progressbar);
		familyInfoLayout = (LinearLayout) findViewById(R.id.family_info_ll);
		familyArrow = (ImageView) findViewById(R.id.activity_family_member_icon2);
		paintRelativeLayout = (RelativeLayout) findViewById(R.id.activity_first_paint_rl);
		momentLayout = (RelativeLayout) findViewById(R.id.activity_first_paint_Moment);
		soundOnButton = (ImageButton) findViewById(R.id.temperature_sount_btn);
		soundOffButton = (ImageButton) findViewById(R.id.temperature_sount_btn1);
		// Swipes are detected on both flipper pages.
		paintViewOne.setOnTouchListener(this);
		paintViewTwo.setOnTouchListener(this);
		deviceLayout.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so disabling clicks must come after it.
		deviceLayout.setClickable(false);
		familyLayout.setOnClickListener(this);
		surfaceView = (SurfaceView) findViewById(R.id.my_surfaceView);
		surfaceHolder = surfaceView.getHolder();

		familyIcon.setImageResource(R.drawable.guest);
		soundOnButton.setImageResource(R.drawable.tab_temperature);
		soundOffButton.setImageResource(R.drawable.tab_temperature);

		soundOffButton.setVisibility(View.VISIBLE);
		soundOnButton.setVisibility(View.GONE);

		// Registering the callback lets surfaceCreated and surfaceDestroyed control drawing.
		surfaceHolder.addCallback(this);
		initPaintView();

		Intent intent = getIntent();
		if (intent.hasExtra("isGuestMode"))
		{
			// if is guest mode
			isGuestMode = intent.getBooleanExtra("isGuestMode", false);
		}

		if (AppSettings.isDeviceDisabled(context))
		{
			deviceLayout.setVisibility(View.GONE);
		}


		soundOnButton.setOnClickListener(new ShowPanelClickListener(this));
		soundOffButton.setOnClickListener(new HidePanelClickListener(this));

	}

	/**
	 * Registers the screen receiver and opens the temperature database. It then reads the sound,
	 * vibrate, unit and alarm settings, starts the reset timer and prepares the alarm sound. It
	 * touches no views.
	 */
	@Override
	protected final void initData()
	{
		screenReceiver = new OnePxReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, filter);

		alarmOn = false;
		tempDao = new TempDao(this);

		tempUnit = AppSettings.getTempUnit(this);

		alarmHighSetting = AppSettings.getAlarmHigh(this);

		soundSetting = AppSettings.isSoundOn(this);

		vibrateSetting = AppSettings.isVibrateOn(this);

		useMetric = AppSettings.isUseMetric(this);

		if (tempUnit.equals("°F"))
		{

			// The alarm limit is stored in Celsius whatever the unit shown. With any other unit
			// string the limit stays 0.
			highTempLimit = Double.valueOf(alarmHighSetting);
		}
		else if (tempUnit.equals("℃"))
		{
			highTempLimit = Double.valueOf(alarmHighSetting);
		}

		startResetTimer();

		alarmPlayer = new MediaPlayer();
		// The player comes from the raw high resource; onClick and onDestroy release it and set it
		// to null.
		alarmPlayer = MediaPlayer.create(context, R.raw.high);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		initScreenSize();

	}

	/**
	 * Sets the title and the sound buttons; it reads momentLayout, so initViews must run first.
	 */
	@Override
	protected final void initStatus()
	{
		TitleBarHelper.setTitle(this, R.string.first_notification_contenttitle);
		updateSoundButtons();
	}

	/**
	 * Creates the poll tasks and the DrawRound view, then starts both poll timers; it needs
	 * drawRoundLayout from initViews.
	 */
	@Override
	protected final void initDrawing()
	{
		refreshTask = new BluetoothCheckTask( this );
		chartTask = new ChartRefreshTask( this);
		drawRound = new DrawRound(this);
		drawRoundLayout.removeAllViews();
		drawRoundLayout.addView(drawRound);
		startPollTimers();
	}

	/**
	 * Runs ResumeCheckRunnable through the TaskExecutor instead of on the UI thread.
	 */
	public void surfaceCreated(SurfaceHolder holder)
	{
		TaskExecutor.execute(new ResumeCheckRunnable(this));

	}

	/**
	 * Marks the surface hidden so refreshTemperatureScale and redrawTemperature stop drawing until
	 * onResume clears the flag.
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.e("lg", "-----------------surfaceDestroyed------------????");
		surfaceHidden = true;

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	/**
	 * Opens device details, toggles the alarm sound, or opens the family screen; the family screen
	 * is not opened in guest mode.
	 */
	public void onClick(View v)

	{
		Intent i;
		switch (v.getId())
		{

		case R.id.activity_first_device_layout1:
			i = new Intent(FirstMainActivity.this, DeviceDetailsActivity.class);
			startActivity(i);
			// The transition is applied through getParent(), so this activity must be hosted
			// inside a parent activity.
			getParent().overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);
			break;
		case R.id.fiset_activity_sount_tv:// 声音布局
			// State 1 silences the alarm. It shows the ok marker and swaps the icon to its off
			// form, depending on whether lastTemp is below the low limit or above the high limit.
			// Then it releases the player and schedules HideOkTask. A reading within the limits
			// leaves the icon unchanged.
			if (soundState == 1)
			{// 打开
				alarmOn = true;

				findViewById(R.id.fiset_activity_sount_ok).setVisibility(View.VISIBLE);

				Log.e("点击事件里面的低温报警", "当前温度" + lastTemp + "高温报警" + highTempLimit + "低温报警" + lowTempLimit);
				if (lastTemp < lowTempLimit)
				{// 低温
					soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lowtemp_off));
				}
				else if (highTempLimit < lastTemp)
				{
					soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hightemp_off));

				}
				soundState = 0;

				if (alarmPlayer != null)
				{
					alarmPlayer.stop();
					alarmPlayer.release();
					alarmPlayer = null;
				}

				// The alarm delay setting is in minutes, for example 30 becomes 1800000 ms before
				// HideOkTask runs.
				alarmDelayMillis = AppSettings.getAlarmDelay(context)*60*1000;

				// An existing timer is reused; a cancelled one is set to null below, since a
				// cancelled Timer rejects new tasks.
				if (alarmTimer == null)
				{
					alarmTimer = new Timer();
				}

				HideOkTask alarmTask = new HideOkTask( this );

				alarmTimer.schedule(alarmTask, alarmDelayMillis);

			}
			else
			{// 关闭
				// State 0 restores sound: it hides the marker, shows the on icons, starts playback
				// again and cancels any pending HideOkTask.
				findViewById(R.id.fiset_activity_sount_ok).setVisibility(View.GONE);

				if (lastTemp < lowTempLimit)
				{
					soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lowtemp_on));
				}
				else if (highTempLimit < lastTemp)
				{
					soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hightemp_on));
				}

				alarmOn = false;
				playAlarm();
				soundState = 1;
				soundEnabled = false;

				if (alarmTimer != null)
				{

					alarmTimer.cancel();
					alarmTimer = null;
				}

			}

			// Refreshed after either branch so later checks see the current sound setting.
			soundSetting = AppSettings.isSoundOn(context);
			break;
		case R.id.activity_first_family_layout2:

			if (!MainActivity.guestMode)
			{
				i = new Intent(this, FamilyMainActivity.class);
				startActivity(i);
				getParent().overridePendingTransition(R.anim.in_righttoleft,
						R.anim.out_righttoleft);

			}

			break;

		}
	}

	/**
	 * Order matters: initViews binds the views that initDrawing and initStatus use, and the
	 * handler is registered with config before any view is bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		initData();
		uiHandler = new FirstMainHandler(this);
		config.registerListener(uiHandler);
		initViews();
		initDrawing();
		initStatus();
	}

	/**
	 * The static lists are emptied here, so the next instance starts with no records or marks.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		refreshTimer.cancel();
		chartTimer.cancel();
		resetTimer.cancel();
		markedIndexes.clear();
		temperatureRecords.clear();

		if (alarmPlayer != null)
		{
			alarmPlayer.stop();
			alarmPlayer.release();
			alarmPlayer = null;
			soundPlaying = false;
		}
	}

	/**
	 * Re-reads the display size, the sound buttons and the settings each time the screen returns
	 * to the foreground.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		initScreenSize();
		updateSoundButtons();
		resetTicks = 1;
		soundPlaying = false;

		soundSetting = AppSettings.isSoundOn(this);
		useMetric = AppSettings.isUseMetric(this);
		tempUnit = AppSettings.getTempUnit(this);
		alarmHighSetting = AppSettings.getAlarmHigh(this);

		// Guests see a centred guest label with the arrow and member details hidden.
		if (!MainActivity.guestMode)
		{
			refreshFamilyInfo();
		}
		else
		{
			familyNameText.setText(getResources().getString(R.string.activity_user_guest));
			familyNameText.setGravity(Gravity.CENTER);
			familyArrow.setVisibility(View.GONE);
			familyInfoLayout.setVisibility(View.GONE);
		}

		// The unitChanged flag is consumed once and triggers a redraw in the new unit.
		// surfaceHidden is cleared only at the end of this method, so this redraw draws only if
		// the surface was not already marked hidden.
		if (TempFormatter.unitChanged)
		{
			TempFormatter.unitChanged = false;
			redrawTemperature();
		}

		Log.e("myk", " " + AppSettings.isSoundOn(context));
		surfaceHidden = false;
	}

	/**
	 * Returns true for every event so the view keeps receiving the gesture through ACTION_UP.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:

			touchStartX = (int) event.getX();

			break;
		case MotionEvent.ACTION_UP:
		{
			touchEndX = (int) event.getX();
			ImageView currentDot;
			ImageView previousDot = (ImageView) pointLayout.getChildAt(pageIndex);
			// A move of more than 100 pixels to the right shows the previous page, and more than
			// 100 to the left shows the next; either direction flips pageIndex between 0 and 1.
			if ((touchEndX - touchStartX) > 100)
			{// 向右滑动
				viewFlipper.setInAnimation(context, R.anim.in_lefttoright);
				viewFlipper.setOutAnimation(context, R.anim.out_lefttoright);
				viewFlipper.showPrevious();
				if (pageIndex != 0)
				{
					pageIndex = 0;
				}
				else
				{
					pageIndex = 1;
				}

			}
			else if ((touchEndX - touchStartX) < -100)
			{// 向左滑动
				viewFlipper.setInAnimation(context, R.anim.in_righttoleft);
				viewFlipper.setOutAnimation(context, R.anim.out_righttoleft);
				viewFlipper.showNext();

				if (pageIndex != 0)
				{
					pageIndex = 0;
				}
				else
				{
					pageIndex = 1;
				}
			}
			// Without a swipe both dots are the same child, so the last call leaves it marked
			// current.
			currentDot = (ImageView) pointLayout.getChildAt(pageIndex);

			previousDot.setImageResource(R.drawable.non_icon_now_page);
			currentDot.setImageResource(R.drawable.icon_now_page);
			break;
		}
		}
		return true;
	}

}

/*
 * Full-screen alert shown when a reminder fires. It loads the reminder named by the "id" extra,
 * shows today's date and a title picked by the reminder's type, then starts a ring, a vibration, a
 * phone-call listener and a six-second timer. The snooze button, the stop button, the call
 * listener and the timer each silence the alert and call finish, which frees the player, vibrator,
 * timer and call listener. onNewIntent tears down the running alert and repeats the start-up for
 * the new id, so one open screen serves alarms that fire one after another.
 */
package com.garberia.util.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.database.IRemindDao;
import com.garberia.util.database.sqlite.RemindDao;
import com.garberia.util.entity.Remind;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

public class AlarmAlartActivity extends Activity implements View.OnClickListener {
	/**
	 * Filled with every stored reminder by PushBackClickListener when snooze is pressed.
	 */
	List reminds;
	MediaPlayer player;
	Vibrator vibrator;
	/**
	 * The listeners and the timeout task cancel the vibrator only when this equals 1.
	 */
	int vibrateMode;
	/**
	 * Taken from the "id" extra; the listeners also use it as the request code of the reminder's
	 * pending broadcast.
	 */
	int remindId;
	AlarmManager alarmManager;
	private Context context;
	private Bundle extras;
	private IRemindDao remindDao;
	private Button stopButton;
	private Button waitButton;
	private TextView dateView;
	private TextView titleView;
	private Timer timer;
	private CallStateListener callListener;
	private int pendingCount = 0;
	private String[] columns = new String[] { "_id", "BTState", "type", "date",
			"repeat", "time", "ring", "vibrate", "message", "count" };
	private Remind remind;

	private void initViews() {
		this.titleView = ((TextView) findViewById(R.id.alarmtitle));
		this.dateView = ((TextView) findViewById(R.id.alarmtdate));
		this.waitButton = ((Button) findViewById(R.id.alarmwait));
		this.stopButton = ((Button) findViewById(R.id.alarmstop));
		Calendar c = Calendar.getInstance();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		Log.d("test", "date");
		this.dateView.setText(date);
		// Type 1 gets the body-reminder title, and every other type gets the sport title.
		int type = this.remind.getType();
		switch (type) {
		case 1:
			this.titleView.setText(getString(R.string.alarm_dialog_remind_body));
			break;
		default:
			this.titleView
					.setText(getString(R.string.alarm_dialog_remind_sport));
			break;
		}
	}

	private void loadRemind() {
		// Must run before initViews, which reads the reminder's type.
		this.remind = this.remindDao.findById(this.remindId);
		Log.v("test",
					"AlarmAlartActivity mRemind :" + this.remind);
	}

	public void onClick(View v) {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_actitivy_alarm_alart);

		this.context = this;
		this.remindDao = new RemindDao(this.context);
		this.extras = getIntent().getExtras();
		// Bundle.getInt returns 0 when the "id" key is absent.
		this.remindId = this.extras.getInt("id");
		Log.v("test", "AlarmAlartActivity onCreate id:" + this.remindId);
		loadRemind();
		this.alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
		initViews();
		PushBackClickListener clickListener1 = new PushBackClickListener(this);
		this.waitButton.setOnClickListener(clickListener1);

		StopClickListener clickListener2 = new StopClickListener(this);
		this.stopButton.setOnClickListener(clickListener2);

		// The alert starts only after the views and both buttons are ready.
		playRing();
		startVibrate();

		listenPhoneState();
		startTimeout();
	}

	protected void onNewIntent(Intent intent) {
		Log.d("test", "AlarmAlartActivity::onNewIntent");
		// The previous alert's player, vibration and timer are stopped first, so two rings or two
		// timeouts never run at once.
		if (this.player != null) {
			this.player.release();
		}
		if (this.vibrator != null) {
			this.vibrator.cancel();
		}
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.extras = intent.getExtras();
		this.remindId = this.extras.getInt("id");
		loadRemind();
		initViews();
		Log.v("test", "AlarmAlartActivity onNewIntent id:" + this.remindId);

		playRing();
		startVibrate();
		listenPhoneState();
		startTimeout();
		super.onNewIntent(intent);
	}

	/**
	 * Every way of closing the screen (buttons, incoming call, timeout) goes through this
	 * override, so resources are freed in one place.
	 */
	public void finish() {
		if (this.player != null) {
			this.player.release();
		}
		if (this.vibrator != null) {
			this.vibrator.cancel();
		}
		if (this.timer != null) {
			this.timer.cancel();
			Log.v("test", "timer.cancel();");
		}
		if (this.callListener != null) {
			// 0 is PhoneStateListener.LISTEN_NONE.
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this.callListener, PhoneStateListener.LISTEN_NONE);
		}
		super.finish();
	}

	private void startVibrate() {
		this.vibrator = ((Vibrator) getApplication().getSystemService(
				"vibrator"));
		// With repeat index 1, the pattern waits 1 s, vibrates 1 s, pauses 1 s and vibrates 1 s,
		// then loops from the first vibrate step until cancel.
		long[] pattern = { 1000L, 1000L, 1000L, 1000L };

		this.vibrator.vibrate(pattern, 1);
	}

	private void playRing() {
		try {
			// Any failure to create or start the player is ignored, so the vibration and the
			// screen still go ahead.
			this.player = MediaPlayer.create(this, R.raw.ring1);
			this.player.start();
		} catch (Exception e) {
		}
	}

	private void startTimeout() {
		this.timer = new Timer();
		TimeoutTask tt = new TimeoutTask(this);
		// 6000 ms is six seconds; TimeoutTask then finishes the screen from the timer's own
		// thread.
		this.timer.schedule(tt, 6000L);
	}

	private void listenPhoneState() {
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A new alarm on the open screen replaces the listener of the one before.
		if (this.callListener != null) {
			manager.listen(this.callListener, PhoneStateListener.LISTEN_NONE);
		}
		this.callListener = new CallStateListener(this);
		manager.listen(this.callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
}

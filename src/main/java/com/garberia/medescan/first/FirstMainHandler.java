/*
 * Updates FirstMainActivity on the handler's thread in response to message codes. Code 1 reads the
 * static MainActivity.bleState and redraws the connection views and the temperature ring, and
 * while connected it also checks the alarm limits. Codes 1003 and 1004 bring a new reading or a
 * re-check, 5 and 6 drive the alarm icon that BlinkThread blinks, 3 and 4 feed the record view,
 * and 17 refreshes family info. Every case works through the activity's fields plus static fields
 * on MainActivity and FirstMainActivity, so these messages are what connect the timers,
 * BlinkThread and the views.
 */
package com.garberia.medescan.first;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.garberia.medescan.MainActivity;
import com.garberia.medescan.R;
import com.garberia.util.activity.BleTabActivity;
import com.garberia.util.AppSettings;

/**
 * Applies messages to FirstMainActivity's views and alarm state.
 */
final class FirstMainHandler extends Handler {
	/**
	 * Owner of every view and flag the cases below read and write.
	 */
	final FirstMainActivity activity;

	/**
	 * Handler's no-argument constructor binds to the looper of the thread that creates it, so this
	 * must be built on the UI thread for the view calls below to be legal.
	 */
	FirstMainHandler(FirstMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		// super.dispatchMessage first runs the message's callback or handleMessage; the switch
		// below still runs afterwards for every message, whatever its callback did.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			// bleState is read when message 1 is handled, not when it was posted, so a state
			// change between the two is seen here.
			switch (MainActivity.bleState) {
			case 1:
				// With the adapter off, the "not turned on" text is shown whatever the search
				// state.
				if (!this.activity.bluetoothAdapter.isEnabled()) {
					this.activity.deviceConnectedText
							.setText(this.activity
									.getString(R.string.bluetooth_is_not_turned_on_the_system));
					this.activity.connectProgress.setVisibility(View.INVISIBLE);
					this.activity.connectedIcon.setVisibility(View.INVISIBLE);
					this.activity.searchingText.setVisibility(View.GONE);
					this.activity.deviceConnectedText.setVisibility(View.VISIBLE);
				}
				// Outside a search the same check runs again: adapter off gives the text, adapter
				// on shows the spinner and searching label. During a search with the adapter on,
				// the views are left as they were.
				if (!BleTabActivity.isSearching) {
					if (!this.activity.bluetoothAdapter.isEnabled()) {
						this.activity.deviceConnectedText
								.setText(this.activity
										.getString(R.string.bluetooth_is_not_turned_on_the_system));
						this.activity.connectProgress.setVisibility(View.INVISIBLE);
						this.activity.connectedIcon.setVisibility(View.INVISIBLE);
						this.activity.searchingText.setVisibility(View.GONE);
						this.activity.deviceConnectedText.setVisibility(View.VISIBLE);
						
					} else {
						this.activity.connectProgress.setVisibility(View.VISIBLE);
						this.activity.searchingText.setVisibility(View.VISIBLE);
						this.activity.connectedIcon.setVisibility(View.GONE);
						this.activity.deviceConnectedText.setVisibility(View.GONE);
					}
				}
				// While not notifying, the reading resets to 0 on a gray ring and blinking stops.
				// keepBlinking must be false before startBlinkThread, because it is what ends the
				// BlinkThread loop.
				if (!BleTabActivity.isNotifying) {
					this.activity.deviceLayout.setClickable(false);
					this.activity.deviceArrow.setVisibility(View.GONE);
					this.activity.batteryIcon.setBackgroundDrawable(null);
					this.activity.lastTemp = 0.0D;
					this.activity.drawRound.setDisplay(this.activity.lastTemp,
							this.activity.currentTemp, R.color.cicle_gray, 0);
					this.activity.keepBlinking = false;
					FirstMainActivity.startBlinkThread(activity);
					this.activity.vibrateSetting = AppSettings.isVibrateOn(this.activity.context);
					FirstMainActivity.useMetric = AppSettings.isUseMetric(this.activity.context);
				}
				// Runs for every not-connected tick, after any reset above, so the cleared reading
				// is drawn.
				FirstMainActivity.redrawTemperature(activity);
				break;
			case 2:
				// Connected: the pending reconnect flag is cleared and the device row becomes
				// clickable again.
				MainActivity.reconnectPending = false;
				this.activity.deviceLayout.setClickable(true);
				this.activity.deviceArrow.setVisibility(View.VISIBLE);
				this.activity.deviceConnectedText
						.setText(this.activity
								.getString(R.string.device_state_connected));
				this.activity.connectedIcon
						.setBackgroundResource(R.drawable.device_connected);
				this.activity.connectProgress.setVisibility(View.INVISIBLE);
				this.activity.connectedIcon.setVisibility(View.VISIBLE);
				this.activity.searchingText.setVisibility(View.GONE);
				this.activity.deviceConnectedText.setVisibility(View.VISIBLE);
				// Status values 0 to 3 all show the full battery icon; any other value removes the
				// battery icon.
				if ((MainActivity.deviceStatus == 3)
						|| (MainActivity.deviceStatus == 2)
						|| (MainActivity.deviceStatus == 1)
						|| (MainActivity.deviceStatus == 0))
					this.activity.batteryIcon
							.setBackgroundResource(R.drawable.device_battery_full);
				else {
					this.activity.batteryIcon.setBackgroundDrawable(null);
				}
				// Advances by 0.1 on each connected tick and wraps below 360, for example 359.95
				// becomes about 0.05.
				this.activity.currentTemp = ((this.activity.currentTemp + 0.1D) % 360.0D);
				// Bands are tested from the top down with strict >, so a value on a boundary falls
				// to the lower band. For example, 37.5 is yellow and 35.0 is blue. tempAlarmState 1
				// (the thermometer reports above range) forces red whatever the reading.
				if ((MainActivity.tempAlarmState == 1)
						|| (41.0D < this.activity.lastTemp))
					this.activity.drawRound.setDisplay(this.activity.lastTemp,
							this.activity.currentTemp, R.color.cicle_red,
							MainActivity.tempAlarmState);
				else if (39.0D < this.activity.lastTemp)
					this.activity.drawRound.setDisplay(this.activity.lastTemp,
							this.activity.currentTemp, R.color.cicle_ceng1,
							MainActivity.tempAlarmState);
				else if (37.5D < this.activity.lastTemp)
					this.activity.drawRound.setDisplay(this.activity.lastTemp,
							this.activity.currentTemp, R.color.cicle_ceng2,
							MainActivity.tempAlarmState);
				else if (37.0D < this.activity.lastTemp)
					this.activity.drawRound.setDisplay(this.activity.lastTemp,
							this.activity.currentTemp, R.color.cicle_yellow,
							MainActivity.tempAlarmState);
				else if (35.0D < this.activity.lastTemp)
					this.activity.drawRound.setDisplay(this.activity.lastTemp,
							this.activity.currentTemp, R.color.cicle_green,
							MainActivity.tempAlarmState);
				else {
					this.activity.drawRound.setDisplay(this.activity.lastTemp,
							this.activity.currentTemp, R.color.cicle_blue,
							MainActivity.tempAlarmState);
				}
				FirstMainActivity.updateSoundButtons(activity);
				this.activity.clearCanvas = false;
				this.activity.redrawTemperature();
				// Alarm checks run only while the panel is shown. The limits are reloaded from
				// settings on each tick, so a changed limit applies on the next message.
				if (this.activity.paintRelativeLayout.getVisibility() == View.VISIBLE) {
					this.activity.highTempLimit = Double
							.valueOf(AppSettings
									.getHighTempLimit(activity.context));
					this.activity.lowTempLimit = Double
							.valueOf(AppSettings
									.getLowTempLimit(activity.context));

					// Starts the alarm only when the reading is outside a limit and none is
					// playing. For example, with limits 35.5 and 38.0, a reading of 38.4 starts it
					// once; later ticks at 38.4 skip this branch because soundPlaying is true.
					if (((this.activity.lastTemp > this.activity.highTempLimit) && (!this.activity.soundPlaying))
							|| ((this.activity.lastTemp < this.activity.lowTempLimit) && (!this.activity.soundPlaying))) {

						// Sound state is reset before soundPlaying is set and before playAlarm
						// runs.
						FirstMainActivity.resetSoundState(activity);
						this.activity.soundPlaying = true;
						this.activity.playAlarm();
						// BlinkThread sets soundEnabled to false on each pass, so while it runs a
						// new trigger starts no second thread until the clearing branch sets
						// soundEnabled back to true.
						if (this.activity.soundEnabled) {
							this.activity.keepBlinking = true;
							FirstMainActivity.startBlinkThread(activity);
						}
					} else if ((this.activity.lastTemp < this.activity.highTempLimit)
							&& (this.activity.lastTemp > this.activity.lowTempLimit)) {

						// The timer is cancelled and the player is stopped, released and set to
						// null, so the next trigger creates a fresh player.
						if (this.activity.alarmTimer != null) {
							this.activity.alarmTimer.cancel();
							FirstMainActivity.clearAlarmTimer(activity);
						}
						this.activity.soundIcon.setOnClickListener(null);
						if (this.activity.alarmPlayer != null) {
							this.activity.alarmPlayer.stop();
							this.activity.alarmPlayer.release();
							this.activity.alarmPlayer = null;
						}
						this.activity.alarmOn = Boolean.valueOf(false);
						this.activity.soundPlaying = false;
						// keepBlinking false ends the BlinkThread loop on its next pass.
						this.activity.keepBlinking = false;
						this.activity.soundEnabled = true;
						// Message 6 is queued back to this handler, so the icon is blanked after
						// the current message has finished.
						Message message = new Message();
						message.what = 6;
						this.activity.uiHandler
								.sendMessage(message);
					}
				}
				break;
			// Connecting: the reading drops to 0 on a gray ring, blinking stops and sound is
			// re-enabled, then message 6 blanks the icon.
			case 3:
				this.activity.deviceConnectedText.setText(this.activity
						.getString(R.string.device_state_connectioning));
				this.activity.connectProgress.setVisibility(View.VISIBLE);
				this.activity.connectedIcon.setVisibility(View.INVISIBLE);
				this.activity.searchingText.setVisibility(View.VISIBLE);
				this.activity.deviceConnectedText.setVisibility(View.GONE);
				this.activity.batteryIcon.setBackgroundDrawable(null);
				this.activity.lastTemp = 0.0D;
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_gray, 0);
				FirstMainActivity.redrawTemperature(activity);
				this.activity.keepBlinking = false;
				this.activity.soundEnabled = true;
				Message message = new Message();
				message.what = 6;
				this.activity.uiHandler.sendMessage(message);
				break;
			// Bluetooth not supported: a static message and a gray ring at 0; alarm flags are left
			// untouched.
			case 4:
				this.activity.deviceConnectedText
						.setText(this.activity
								.getString(R.string.device_state_no_support_tooth));
				this.activity.connectProgress.setVisibility(View.INVISIBLE);
				this.activity.connectedIcon.setVisibility(View.INVISIBLE);
				this.activity.searchingText.setVisibility(View.GONE);
				this.activity.deviceConnectedText.setVisibility(View.VISIBLE);
				this.activity.lastTemp = 0.0D;
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_gray, 0);
				break;
			// Any other state value gets the same display as state 4.
			default:
				this.activity.deviceConnectedText
						.setText(this.activity
								.getString(R.string.device_state_no_support_tooth));
				this.activity.connectProgress.setVisibility(View.INVISIBLE);
				this.activity.connectedIcon.setVisibility(View.INVISIBLE);
				this.activity.searchingText.setVisibility(View.GONE);
				this.activity.deviceConnectedText.setVisibility(View.VISIBLE);
				this.activity.lastTemp = 0.0D;
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_gray, 0);
			}
			break;
		// Pushes the shared record list, the marked indexes, the current reading and the alarm
		// state into the record view.
		case 3:
			this.activity.recordView.setData(
					FirstMainActivity.temperatureRecords, FirstMainActivity.markedIndexes,
					this.activity.lastTemp, MainActivity.tempAlarmState);
			break;
		case 4:
			Log.d("blue", "disconnect");
			this.activity.deviceConnectedText.setText(this.activity.getString(R.string.device_state_no_connected));
			this.activity.connectProgress.setVisibility(View.INVISIBLE);
			this.activity.connectedIcon.setVisibility(View.INVISIBLE);
			this.activity.searchingText.setVisibility(View.GONE);
			this.activity.deviceConnectedText.setVisibility(View.VISIBLE);
			// Marks the index that the next record will take, so a list of 12 records adds mark
			// 12.
			FirstMainActivity.markedIndexes.add(Integer.valueOf(FirstMainActivity.temperatureRecords.size()));
			break;
		// One blink step. blinkStep alternates, and 0 blanks the icon. At 1, a reading between
		// the limits sets no icon.
		case 5:
			// The vibrate setting is reread on every blink step, so a settings change shows on the
			// next step.
			this.activity.vibrateSetting = AppSettings
					.isVibrateOn(this.activity.context);

			// alarmOn false with vibrate on is the blinking case: the icon is clickable and
			// follows blinkStep.
			if ((!this.activity.alarmOn) && (this.activity.vibrateSetting)) {
				this.activity.soundIcon.setOnClickListener(this.activity);
				switch (this.activity.blinkStep) {
				case 0:
					this.activity.soundIcon
							.setImageResource(R.color.transparent);
					break;
				case 1:
					// Compares against the limits loaded by the last alarm check, not freshly read
					// settings.
					if (this.activity.lastTemp < this.activity.lowTempLimit) {
						this.activity.soundIcon.setImageDrawable(this.activity.context
								.getResources().getDrawable(R.drawable.lowtemp_on));
					} else if (this.activity.lastTemp > this.activity.highTempLimit) {
						this.activity.soundIcon.setImageDrawable(this.activity.context
								.getResources().getDrawable(R.drawable.hightemp_on));
					}

					break;
				}
			} else {

				// With vibrate off, the OK view is hidden and the icon shows the steady "on" image
				// with no click handler.
				if (!this.activity.vibrateSetting) {
					this.activity.findViewById(R.id.fiset_activity_sount_ok)
							.setVisibility(View.GONE);
					this.activity.soundIcon.setOnClickListener(null);
					if (this.activity.lastTemp < this.activity.lowTempLimit) {
						this.activity.soundIcon.setImageDrawable(this.activity.context
								.getResources().getDrawable(R.drawable.lowtemp_on));
					} else if (this.activity.lastTemp > this.activity.highTempLimit) {
						this.activity.soundIcon.setImageDrawable(this.activity.context
								.getResources().getDrawable(R.drawable.hightemp_on));
					}
				} else {
					this.activity.soundIcon.setOnClickListener(this.activity);
					if (this.activity.lastTemp < this.activity.lowTempLimit) {
						this.activity.soundIcon.setImageDrawable(this.activity.context
								.getResources().getDrawable(R.drawable.lowtemp_off));
					} else if (this.activity.lastTemp > this.activity.highTempLimit) {
						this.activity.soundIcon.setImageDrawable(this.activity.context
								.getResources().getDrawable(R.drawable.hightemp_off));
					}
				}
			}

			break;
		// Blanks the sound icon and hides the OK view; the clearing branches queue this message.
		case 6:
			this.activity.soundIcon.setImageResource(R.color.transparent);
			this.activity.findViewById(R.id.fiset_activity_sount_ok)
					.setVisibility(View.GONE);
			break;
		// Triggers refreshFamilyInfo on the activity.
		case 17:
			this.activity.refreshFamilyInfo();
			break;
		case 1003:
			// msg.obj must be a Double, or this cast throws.
			this.activity.lastTemp = (Double) msg.obj;
			Log.e("tempdebug", "isOpenPlayalarm===========SENDTEMPHIGHT2============="
					+ this.activity.soundPlaying);
			Log.e("tempdebug", "showme " + AppSettings.isVibrateOn(this.activity.context));
			// Same colour bands as bluetoothState 2, but with no tempAlarmState override.
			if (41.0D < this.activity.lastTemp)
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_red,
						MainActivity.tempAlarmState);
			else if (39.0D < this.activity.lastTemp)
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_ceng1,
						MainActivity.tempAlarmState);
			else if (37.5D < this.activity.lastTemp)
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_ceng2,
						MainActivity.tempAlarmState);
			else if (37.0D < this.activity.lastTemp)
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_yellow,
						MainActivity.tempAlarmState);
			else if (35.0D < this.activity.lastTemp)
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_green,
						MainActivity.tempAlarmState);
			else {
				this.activity.drawRound.setDisplay(this.activity.lastTemp,
						this.activity.currentTemp, R.color.cicle_blue,
						MainActivity.tempAlarmState);
			}
			// Button state and redraw follow the ring colour, then the reading is saved before the
			// limit checks.
			FirstMainActivity.updateSoundButtons(activity);
			this.activity.clearCanvas = false;
			this.activity.redrawTemperature();

			FirstMainActivity.saveTemp(activity);

			// Same limit reload and start or clear rules as connected state 2, applied to this new
			// reading.
			if (this.activity.paintRelativeLayout.getVisibility() == View.VISIBLE) {
				this.activity.highTempLimit = Double
						.valueOf(AppSettings
								.getHighTempLimit(activity.context));
				this.activity.lowTempLimit = Double
						.valueOf(AppSettings
								.getLowTempLimit(activity.context));

				Log.e("tempdebug看看这个温度", "temp2--低温" + this.activity.lowTempLimit
						+ "temp1--" + this.activity.highTempLimit + "真实温度"
						+ this.activity.lastTemp);
				if (((this.activity.lastTemp > this.activity.highTempLimit) && (!this.activity.soundPlaying))
						|| ((this.activity.lastTemp < this.activity.lowTempLimit) && (!this.activity.soundPlaying))) {

					FirstMainActivity.resetSoundState(activity);
					this.activity.soundPlaying = true;
					this.activity.playAlarm();
					if (this.activity.soundEnabled) {
						this.activity.keepBlinking = true;
						FirstMainActivity.startBlinkThread(activity);
					}
				} else if ((this.activity.lastTemp < this.activity.highTempLimit)
						&& (this.activity.lastTemp > this.activity.lowTempLimit)) {

					if (this.activity.alarmTimer != null) {
						this.activity.alarmTimer.cancel();
						FirstMainActivity.clearAlarmTimer(activity);
					}
					this.activity.soundIcon.setOnClickListener(null);
					if (this.activity.alarmPlayer != null) {
						this.activity.alarmPlayer.stop();
						this.activity.alarmPlayer.release();
						this.activity.alarmPlayer = null;
					}
					this.activity.alarmOn = Boolean.valueOf(false);
					this.activity.soundPlaying = false;
					this.activity.keepBlinking = false;
					this.activity.soundEnabled = true;
					Message message = new Message();
					message.what = 6;
					this.activity.uiHandler.sendMessage(message);
				}
			}
			break;
		// Starts only the high alarm; it clears only between the limits, like 1003, but its clearing
		// branch does not cancel alarmTimer or release alarmPlayer. The redraw below runs whether or
		// not the panel is visible.
		case 1004:
			Log.e("pinyin", "isOpenPlayalarm===========SENDTEMPHIGHT2============="
					+ this.activity.soundPlaying);

			if (this.activity.paintRelativeLayout.getVisibility() == View.VISIBLE) {

				// Only the high limit is reloaded here; the clearing test uses the low limit from
				// the last full check.
				this.activity.highTempLimit = Double.valueOf(AppSettings.getHighTempLimit(this.activity.context));
				if ((this.activity.lastTemp > this.activity.highTempLimit)
						&& (!this.activity.soundPlaying)) {
					FirstMainActivity.resetSoundState(activity);
					this.activity.soundPlaying = true;
					this.activity.playAlarm();
					if (this.activity.soundEnabled) {
						this.activity.keepBlinking = true;
						FirstMainActivity.startBlinkThread(activity);
					}
				} else if ((this.activity.lastTemp < this.activity.highTempLimit)
						&& (this.activity.lastTemp > this.activity.lowTempLimit)) {

					this.activity.soundIcon.setOnClickListener(null);
					this.activity.soundPlaying = false;
					this.activity.keepBlinking = false;
					this.activity.soundEnabled = true;
					Message message = new Message();
					message.what = 6;
					this.activity.uiHandler.sendMessage(message);
				}
			}
			FirstMainActivity.updateSoundButtons(activity);
			this.activity.clearCanvas = false;
			this.activity.redrawTemperature();
			break;
		default:
			break;
		}
	}
}

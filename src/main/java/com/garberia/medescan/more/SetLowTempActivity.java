/*
 * Screen for choosing the low alarm temperature. initData builds the wholes lists from the stored
 * alarm temperature, running from 33 °C or 91 °F up to a ceiling derived from it. The partial
 * fraction lists stop just below its fractional part. Static fields record the ceiling's offset
 * and whether a zero fraction was wrapped down. initWidgets shows the stored low alarm temperature
 * and builds a ValuePicker over the lists for the current unit.
 */
package com.garberia.medescan.more;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.medescan.remind.wheel.ValuePicker;
import com.garberia.util.AppSettings;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SetLowTempActivity extends MyActivity {
	/**
	 * Offsets of the clamped whole value from 91 °F and 33 °C, computed in initData and passed as
	 * the picker's last argument.
	 */
	private static int fahrenheitIndex;
	private static int celsiusIndex;
	private View wheelView;
	private ValuePicker wheelPicker;
	String unit;
	TextView valueText;
	private List fahrenheitFractions = new ArrayList();
	private List celsiusFractions = new ArrayList();
	private List fahrenheitTenths = new ArrayList();
	private List fahrenheitWholes = new ArrayList();
	private List celsiusWholes = new ArrayList();
	private List celsiusTenths = new ArrayList();
	private String savedTemperature;
	private String rawTemperature;
	/**
	 * Static, so it is shared across instances; the Fahrenheit pass overwrites the Celsius pass's
	 * value whenever fahrenheitWhole is at least 91.
	 */
	public static boolean wrapped;

	public SetLowTempActivity() {
		super();
	}

	@Override
	protected final void initWidgets() {
		this.wheelView = findViewById(R.id.more_set_tpt_alarm_list);
		this.valueText = (TextView) findViewById(R.id.more_tv);

		if (this.unit.equals("°F")) {
			DecimalFormat oneDecimal = new DecimalFormat(".0");
			Float value = UnitConverter.celsiusToFahrenheit(Float.valueOf(AppSettings
					.getLowAlarmTemperature(this.context)).floatValue());
			double value2 = Double.parseDouble(String.valueOf(value));
			this.valueText.setText(oneDecimal.format(value2).replace(',', '.'));
			// The first index, 91, is the lowest whole in fahrenheitWholes; the Celsius branch
			// likewise starts at 33.
			int[] indexes = { 91, 0 };
			this.wheelPicker = new ValuePicker(this, this.wheelView, this.valueText, this.fahrenheitWholes, this.fahrenheitFractions, this.fahrenheitTenths, ".", indexes, false, true, SetLowTempActivity.fahrenheitIndex);
		} else if (this.unit.equals("℃")) {
			DecimalFormat twoDecimals = new DecimalFormat(".00");
			double value3 = Double
					.parseDouble(AppSettings.getLowAlarmTemperature(this.context));
			this.valueText.setText(twoDecimals.format(value3).replace(',', '.'));
			int[] indexes2 = { 33, 0 };
			this.wheelPicker = new ValuePicker(this, this.wheelView,
					this.valueText, this.celsiusWholes,
					this.celsiusFractions, this.celsiusTenths, ".", indexes2,
					false, false, SetLowTempActivity.celsiusIndex);
		}
	}

	@Override
	protected final void initData() {
		this.unit = AppSettings.getTemperatureUnit(this);
		this.rawTemperature = AppSettings.getAlarmTemperature(this);
		this.savedTemperature = AppSettings.getLowAlarmTemperature(this.context);

		Float fahrenheitVal = UnitConverter.celsiusToFahrenheit(Float.parseFloat(this.rawTemperature));
		Log.e("这个华氏度的温度是多少度?",String.valueOf(fahrenheitVal));

		Log.e("这时候的温度的大小",""+this.rawTemperature);
		// Both strings must contain a dot. The parts are parsed as ints, so "37.50" gives 37 and
		// 50, but "37.5" gives 37 and 5.
		String[] decimal = String.valueOf(fahrenheitVal).split("\\.");
		String[] decimal2 = this.rawTemperature.split("\\.");
		int rawWhole = Integer.parseInt(decimal2[0]);
		int rawTenths = Integer.parseInt(decimal2[1]);
		int fahrenheitWhole = Integer.parseInt(decimal[0]);
		int fahrenheitTenths = Integer.parseInt(decimal[1]);
		int i;
		// At 33 or below, no Celsius lists are filled and celsiusIndex comes out zero or negative.
		if (rawWhole > 33) {
			int celsiusWhole;
			if (rawWhole > 37) {
				// Above 37, the full range 33 to 37 with hundredths 00 to 99 is offered and the
				// ceiling is clamped to 37.
				for (i = 33; i <= 37; ++i) {
					this.celsiusWholes.add(String.valueOf(i));
				}
				for (i = 0; i <= 9; ++i) {
					this.celsiusTenths.add("0".concat(String.valueOf(i)));
				}
				for (i = 10; i <= 99; ++i) {
					this.celsiusTenths.add(String.valueOf(i));
				}
				rawWhole = 37;
			} else {
				// A zero fraction wraps down: "37.00" becomes whole 36 with fraction 99. The 99
				// case below then includes 99 itself, so the last choice is 36.99.
				if (rawTenths == 0) {
					SetLowTempActivity.wrapped = true;
					--rawWhole;
					rawTenths = 99;
				} else {
					SetLowTempActivity.wrapped = false;
				}
				for (celsiusWhole = 33; celsiusWhole <= rawWhole; ++celsiusWhole) {
					this.celsiusWholes.add(String.valueOf(celsiusWhole));
				}
				// Worked case "37.50": wholes 33 to 37, fractions "00" to "49", celsiusIndex 4.
				// With a fraction of 10 or less, such as "37.05", only "00" to "04" are added.
				if (rawTenths > 10) {
					for (i = 0; i <= 9; ++i) {
						this.celsiusTenths.add("0".concat(String.valueOf(i)));
					}
					if ((rawTenths != 99) || (SetLowTempActivity.wrapped == false)) {
						for (i = 10; i <= rawTenths - 1; ++i) {
							this.celsiusTenths.add(String.valueOf(i));
						}
					} else {
						for (i = 10; i <= rawTenths; ++i) {
							this.celsiusTenths.add(String.valueOf(i));
						}
					}
				} else {
					for (i = 0; i <= rawTenths - 1; ++i) {
						this.celsiusTenths.add("0".concat(String.valueOf(i)));
					}
				}
			}
		}

		SetLowTempActivity.celsiusIndex = rawWhole - 33;
		if (fahrenheitWhole >= 91) {
			// The same wrap applies to Fahrenheit tenths: a converted value printing as "99.0"
			// becomes 98 with tenth 9, and then tenths 0 to 9 are all offered.
			if (fahrenheitTenths == 0) {
				SetLowTempActivity.wrapped = true;
				--fahrenheitWhole;
				fahrenheitTenths = 9;
			} else {
				SetLowTempActivity.wrapped = false;
			}
			// Above 100, the wholes are clamped to 91 to 100 with tenths 0 to 3. Otherwise "99.5",
			// for example, gives wholes 91 to 99, tenths 0 to 4 and fahrenheitIndex 8.
			if (fahrenheitWhole > 100) {
				for (i = 91; i <= 100; ++i) {
					this.fahrenheitWholes.add(String.valueOf(i));
				}
				for (i = 0; i <= 3; ++i) {
					this.fahrenheitTenths.add(String.valueOf(i));
				}
				fahrenheitWhole = 100;
			} else {
				for (i = 91; i <= fahrenheitWhole; ++i) {
					this.fahrenheitWholes.add(String.valueOf(i));
				}
				if ((fahrenheitTenths != 9) || (SetLowTempActivity.wrapped == false)) {
					for (i = 0; i <= fahrenheitTenths - 1; ++i) {
						this.fahrenheitTenths.add(String.valueOf(i));
					}
				} else {
					for (i = 0; i <= fahrenheitTenths; ++i) {
						this.fahrenheitTenths.add(String.valueOf(i));
					}
				}
			}
		}

		SetLowTempActivity.fahrenheitIndex = fahrenheitWhole - 91;
		// These full fraction lists do not depend on the stored value.
		for (i = 0; i <= 9; ++i) {
			this.celsiusFractions.add("0".concat(String.valueOf(i)));
		}
		for (i = 10; i <= 99; ++i) {
			this.celsiusFractions.add(String.valueOf(i));
		}
		for (i = 0; i <= 9; ++i) {
			this.fahrenheitFractions.add(String.valueOf(i));
		}
	}

	@Override
	protected final void initTitleBar() {
		TitleBarHelper.setTitle(this, R.string.more_alert_temperature_low);

		Button cancel = TitleBarHelper.createLeftButton(this);
		Button confirm = TitleBarHelper.createRightButton(this);

		cancel.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.sl_ib));
		confirm.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.sl_ib));
		cancel.setText(R.string.btn_cancel);
		confirm.setText(R.string.record_pop_select_event_complete);
		cancel.setTextSize(14.0F);
		confirm.setTextSize(12.0F);
		cancel.setOnClickListener(new SetLowTempBackListener(this));
		confirm.setOnClickListener(new SetLowTempConfirmListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_set_tpt_alarm);
		this.initData();
		this.initWidgets();
		this.initTitleBar();
	}
}

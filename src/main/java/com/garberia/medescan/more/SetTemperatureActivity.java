/*
 * Screen for choosing the alarm temperature in the user's unit. initData reads the unit and fills
 * fixed value lists: 34 to 42 °C with hundredths 00 to 99, and 93 to 109 °F with digits 0 to 9 and
 * 0 to 4. initWidgets shows the stored alarm temperature, converted to Fahrenheit when needed, and
 * builds a ValuePicker over the lists for that unit. onCreate must call initData first, since
 * initWidgets reads unit and the lists.
 */
package com.garberia.medescan.more;

import android.os.Bundle;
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

/**
 * 更多中提醒温度设置
 * 
 * 
 */
public class SetTemperatureActivity extends MyActivity {

	private View wheelView;
	private ValuePicker wheelPicker;
	String unit;
	TextView valueText;

	private List fahrenheitWholes = new ArrayList();
	private List fahrenheitTenths = new ArrayList();
	private List fahrenheitFractions = new ArrayList();
	private List celsiusWholes = new ArrayList();
	private List celsiusFractions = new ArrayList();

	@Override
	protected final void initWidgets() {
		wheelView = findViewById(R.id.more_set_tpt_alarm_list);
		valueText = ((TextView) findViewById(R.id.more_tv));

		// unit is compared with exact strings; a value matching neither leaves wheelPicker unset
		// and the text view unchanged.
		if (unit.equals("°F")) {// 华氏度
			DecimalFormat oneDecimal = new DecimalFormat(".0");
			Float fahrenheit = Float.valueOf(AppSettings.getAlarmTemperature(this.context));
			fahrenheit= UnitConverter.celsiusToFahrenheit(fahrenheit.floatValue());
			double fahrenheitValue = Double.parseDouble(String.valueOf(fahrenheit));
			// DecimalFormat follows the default locale, so a comma decimal separator is turned
			// into a dot; for example, "99,5" becomes "99.5".
			valueText.setText(oneDecimal.format(fahrenheitValue).replace(',', '.'));
			// The first index matches the lowest whole value added to fahrenheitWholes in
			// initData.
			int[] indexes = { 93, 0 };
			wheelPicker = new ValuePicker(this, wheelView, valueText,
					fahrenheitWholes, fahrenheitFractions, fahrenheitTenths,
					".", indexes, true, true, 0);
		} else if (unit.equals("℃")) {// 摄氏度
			DecimalFormat twoDecimals = new DecimalFormat(".00");
			double celsius = Double.parseDouble(AppSettings.getAlarmTemperature(this.context));

			valueText.setText(twoDecimals.format(celsius).replace(',', '.'));
			// The Celsius picker gets no third list; its first index, 34, is the lowest whole
			// value in celsiusWholes.
			int[] indexes2 = { 34, 0 };
			wheelPicker = new ValuePicker(this, wheelView, valueText,
					celsiusWholes, celsiusFractions, null, ".", indexes2, true,
					false, 0);
		}
	}

	@Override
	protected final void initData() {
		unit = AppSettings.getTemperatureUnit(this);

		for (int i = 34; i <= 42; ++i) {// 摄示度
			celsiusWholes.add(String.valueOf(i));
		}
		// Hundredths are zero-padded so every entry has two digits, from "00" to "99".
		for (int i = 0; i <= 9; ++i) {
			celsiusFractions.add("0" + String.valueOf(i));
		}
		for (int i = 10; i <= 99; ++i) {
			celsiusFractions.add(String.valueOf(i));
		}
		for (int i = 93; i <= 109; ++i) {
			fahrenheitWholes.add(String.valueOf(i));
		}
		for (int i = 0; i <= 9; ++i) {
			fahrenheitFractions.add(String.valueOf(i));
		}
		for (int i = 0; i <= 4; ++i) {
			fahrenheitTenths.add(String.valueOf(i));
		}
	}

	@Override
	protected final void initTitleBar() {
		TitleBarHelper.setTitle(this, R.string.more_alert_temperature);

		Button cancel = TitleBarHelper.createLeftButton(this);
		Button confirm = TitleBarHelper.createRightButton(this);

		cancel.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sl_ib));
		confirm.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sl_ib));
		cancel.setText(R.string.btn_cancel);
		confirm.setText(R.string.record_pop_select_event_complete);
		cancel.setTextSize(14);
		confirm.setTextSize(12);
		cancel.setOnClickListener(new TemperatureCancelListener(this));
		confirm.setOnClickListener(new TemperatureConfirmListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_set_tpt_alarm);

		initData();
		initWidgets();
		initTitleBar();
	}
}

/*
 * Saves the temperature shown in SetTemperatureActivity's text view and closes the screen.
 * Fahrenheit input is converted to Celsius before storing. The trigger temperature is capped just
 * below a limit (100.3 °F converted, or 37.99 °C) whenever the chosen value reaches that limit.
 */
package com.garberia.medescan.more;

import android.util.Log;
import android.view.View;

import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.util.AppSettings;

final class TemperatureConfirmListener implements View.OnClickListener {

	final SetTemperatureActivity activity;

	TemperatureConfirmListener(SetTemperatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Log.v("test",
				"原来是多少的：："
						+ this.activity.valueText.getText().toString());
		Float fahrenheit;
		String temperatureString;
		String[] decimal;
		if (this.activity.unit.equals("°F")) {// 单位为华氏度
			fahrenheit=Float.parseFloat(this.activity.valueText.getText().toString());
			// The converted float becomes text by string concatenation, so it is stored with
			// Float's default formatting rather than a fixed number of decimals.
			AppSettings.setAlarmTemperature(this.activity.context,UnitConverter.fahrenheitToCelsius(fahrenheit.floatValue())+"");
			Log.e("laiyi","zhege zhishishenme "+ UnitConverter.fahrenheitToCelsius(Float.valueOf(this.activity.valueText.getText().toString()).floatValue())+"");
			if (Float.valueOf(this.activity.valueText.getText().toString())
					.floatValue() >= 100.4) {// 如果大于等于100.4的话
				AppSettings
						.setAlarmTriggerTemperature(this.activity.context,
								""
										+ UnitConverter
												.fahrenheitToCelsius(100.3F));// 那我们的报警温度就是100.3度
			}

			else {
				AppSettings.setAlarmTriggerTemperature(
						this.activity.context,
						""
								+ UnitConverter.fahrenheitToCelsius(fahrenheit.floatValue()));
			}
		}

		else if (this.activity.unit.equals("℃")) {// 摄氏度
			Log.e("看看这个值",this.activity.valueText.getText().toString()+"");
			 temperatureString = this.activity.valueText.getText().toString();// 获取到我们选择的该字符串
			// The text is expected to contain a dot; decimal[1] is the part after it.
			decimal = temperatureString.split("\\.");
			if (decimal[1].length() < 2) {// 小数点的后面如果只是一位数的话，就自动补齐为两位小数
				decimal[1] = ("0".concat(decimal[1]));
			}
			temperatureString = decimal[0] + "." + decimal[1];// 假设原来是 34.2,现在就要换成34.02
			AppSettings.setAlarmTemperature(this.activity.context, temperatureString);
			if (Float.parseFloat(this.activity.valueText.getText().toString()) >= 38.0) {// 如果温度值大于等于38。00度，重置为触发限度值是37.99度
				AppSettings.setAlarmTriggerTemperature(this.activity.context,
						"37.99");
			} else {
				AppSettings.setAlarmTriggerTemperature(this.activity.context,
						temperatureString);
			}
		}
		Log.v("test", "报警温度是多少：："
				+ AppSettings.getAlarmTemperature(this.activity.context));

		// Finishing happens for either unit, and also when the unit matches neither string, in
		// which case nothing is stored.
		this.activity.finish();
	}
}

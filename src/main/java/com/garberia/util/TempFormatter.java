/*
 * Turns Celsius readings into display text and holds a static flag that marks a unit change.
 */
package com.garberia.util;

import com.garberia.medescan.first.family.UnitConverter;

public final class TempFormatter {
	/** Set when the temperature unit changes; the main screen redraws and clears it. */
	public static boolean unitChanged;

	/** A Celsius value as text in the given unit ("℃" or "°F"), one decimal. */
	public static String format(float celsius, String unit) {
		// Any unit other than exactly "℃", including null, is converted to Fahrenheit.
		float value = "℃".equals(unit) ? celsius : UnitConverter.celsiusToFahrenheit(celsius);
		return String.valueOf(round(value, 10));
	}

	/** Rounds to 1/scale, e.g. scale 10 gives one decimal. */
	public static float round(float value, int scale) {
		// e.g. 36.66 with scale 10: 366.6 rounds to 367, and dividing by 10 gives 36.7.
		return (float) Math.round(value * scale) / scale;
	}
}

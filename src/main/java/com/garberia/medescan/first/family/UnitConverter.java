package com.garberia.medescan.first.family;

import java.math.BigDecimal;

/**
 * User information unit conversion tools.
 *
 */
public final class UnitConverter {

	/**
	 * Converting °C to °F.
	 * 
	 * @param celsius
	 *            Celsius degrees
	 * @return °F
	 */
	public static float celsiusToFahrenheit(float celsius) {
		// Rounded to one decimal, for example 36.6 °C gives 97.88, shown as 97.9 °F.
		float fahrenheit = celsius * (9f / 5f) + 32f;
		fahrenheit = roundTo1Decimal(fahrenheit);
		return fahrenheit;
	}

	/**
	 * Converting °F to °C.
	 * 
	 * @param fahrenheit
	 *            Fahrenheit degrees
	 * @return °C
	 */
	public static float fahrenheitToCelsius(float fahrenheit) {
		// BigDecimal takes the float's exact binary value, so a result that prints as x.xx5 may be
		// stored just below it and round down.
		BigDecimal temp = new BigDecimal((fahrenheit - 32f) / 1.8F);
		return temp.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 保留一位小数.
	 * 
	 * @param d
	 *            小数
	 * @return 小数
	 */
	public static float roundTo1Decimal(float d) {
		BigDecimal temp = new BigDecimal(d);
		return temp.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 保留三位小数.
	 * 
	 * @param d
	 *            含小数数值
	 * @return 保留三位小数
	 */
	public static float roundTo3Decimals(float d) {
		BigDecimal temp = new BigDecimal(d);
		return temp.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * @return 在整数的时候显示01，02，03...09
	 */
	public static String padTwoDigits(int number) {
        // Any number up to 9, including negatives, gets a leading zero: 5 becomes "05".
        return number <= 9 ? "0" + number : String.valueOf(number);
	}

}

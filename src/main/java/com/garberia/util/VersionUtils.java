/*
 * Computes an age in whole years from a birth date string split on "-" into year, month and day,
 * against the date part of DateUtil.getCurrentDate(). Invalid input and future dates both give 1.
 */
package com.garberia.util;

public final class VersionUtils {
	public static int ageInYears(String myAge) {
		int mage = 0;
		try {
			String[] nowString = DateUtil.getCurrentDate().split(" ")[0]
					.split("-");
			String[] ageString = myAge.split("-");
			// The year difference is reduced by one when the birthday has not come yet this year;
			// for example, current month 3 and birth month 5 takes one year off.
			mage = Integer.valueOf(nowString[0])
					- Integer.valueOf(ageString[0]);

			// 今年还没到生日则减一岁
			if (Integer.valueOf(nowString[1]) < Integer.valueOf(ageString[1]))
				mage = mage - 1;
			else if ((Integer.valueOf(nowString[1]) == Integer
					.valueOf(ageString[1]))
					&& (Integer.valueOf(nowString[2]) < Integer
							.valueOf(ageString[2]))) {
				mage = mage - 1;
			}
		} catch (Exception e) {
			// Any failure to split or parse the strings, including null input, yields 1.
			mage = 1;
		}
		// A birth date later than today gives a negative difference, which is also replaced by 1.
		if (mage < 0) {
			mage = 1;
		}
		return mage;
	}
}

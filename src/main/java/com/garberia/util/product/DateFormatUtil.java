/*
 * Reads R.string.language as an int once and caches it in a static field. Every getter except
 * getAccountType returns that same cached code, so any of them can be called first. -1 means not
 * read yet, so getLanguage reads the resource on first use, and init can also be called ahead of
 * time.
 */
package com.garberia.util.product;

import android.content.Context;

import com.garberia.medescan.R;

/**
 * The language code of the build (R.string.language: "0" Chinese, "2" English, ...). The date
 * formats, month names and account texts all follow it, so every getter gives this code.
 */
public final class DateFormatUtil {
	private static int language = -1;

	public static void init(Context context) {
		// Surrounding spaces are trimmed; a resource value that is still not an integer throws
		// NumberFormatException.
		language = Integer.parseInt(context.getResources().getString(R.string.language).trim());
	}

	public static int getLanguage(Context context) {
		// If the resource itself held -1, this check would re-read it on every call instead of
		// using the cache.
		if (language == -1) {
			init(context);
		}
		return language;
	}

	public static int getDateFormat(Context context) {
		return getLanguage(context);
	}

	public static int getDateFormatType(Context context) {
		return getLanguage(context);
	}

	public static int getDateOrder(Context context) {
		return getLanguage(context);
	}

	public static int getDateStyle(Context context) {
		return getLanguage(context);
	}

	public static int getMonthStyle(Context context) {
		return getLanguage(context);
	}

	public static int getLanguageType(Context context) {
		return getLanguage(context);
	}

	public static int getType(Context context) {
		return getLanguage(context);
	}

	public static int getAppType(Context context) {
		return getLanguage(context);
	}

	/** The account type (0 = an account with a password); nothing stores another type. */
	public static int getAccountType(Context context) {
		return 0;
	}
}

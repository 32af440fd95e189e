/*
 * Reads the current DisplayMetrics on every call, so results follow the resources of whichever
 * context is passed in.
 */
package com.garberia.util.display;

import android.content.Context;

/**
 * Converts dp and sp to pixels and gives the screen size, for every screen that draws by hand.
 */
public final class DensityUtil {

	public static int dipToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
		// 1.5 gives 15.5, cast to 15, and 3dp gives 4.5 + 0.5 = 5.
		return (int) (dp * density + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font-size setting, so sp results change with it as
		// well as with screen density.
		return (int) (sp * scaledDensity + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}

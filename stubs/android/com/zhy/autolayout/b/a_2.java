package com.zhy.autolayout.b;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the percent-layout library's configuration: the design size the layouts' numbers
 * are written for, and the screen size they are scaled to. c() is the instance; d()/e() are the
 * screen width/height in px, f()/g() the design width/height.
 * <p>
 * The design size is set here, fixed at 1080 x 1920 px ({@link #DESIGN_WIDTH}, {@link #DESIGN_HEIGHT}):
 * the screen the code's own worked numbers assume (an arrow centred at 540, 20 px per step of 16200
 * over 810). The library would read it from manifest meta-data; this stand-in reads nothing. The
 * screen size is the device's display, read at each call.
 */
public class a_2 {
	public static final int DESIGN_WIDTH = 1080;
	public static final int DESIGN_HEIGHT = 1920;

	private static final a_2 instance = new a_2();

	public static a_2 c() {
		return instance;
	}

	public int d() {
		return metrics().widthPixels;
	}

	public int e() {
		return metrics().heightPixels;
	}

	public int f() {
		return DESIGN_WIDTH;
	}

	public int g() {
		return DESIGN_HEIGHT;
	}

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}
}

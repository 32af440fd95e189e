package com.zhy.autolayout.config;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the percent-layout library's configuration: the design size the layouts' numbers
 * are written for, and the screen size they are scaled to, in px. The class name keeps the library's own spelling.
 * <p>
 * The design size is set here, fixed at 1080 x 1920 px ({@link #DESIGN_WIDTH}, {@link #DESIGN_HEIGHT}):
 * the screen the code's own worked numbers assume (an arrow centred at 540, 20 px per step of 16200
 * over 810). The library would read it from manifest meta-data; this stand-in reads nothing. The
 * screen size is the device's display, read at each call.
 */
public class AutoLayoutConifg {
	public static final int DESIGN_WIDTH = 1080;
	public static final int DESIGN_HEIGHT = 1920;

	private static final AutoLayoutConifg instance = new AutoLayoutConifg();

	public static AutoLayoutConifg getInstance() {
		return instance;
	}

	public int getScreenWidth() {
		return metrics().widthPixels;
	}

	public int getScreenHeight() {
		return metrics().heightPixels;
	}

	public int getDesignWidth() {
		return DESIGN_WIDTH;
	}

	public int getDesignHeight() {
		return DESIGN_HEIGHT;
	}

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}
}

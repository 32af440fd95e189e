package com.zhy.autolayout.c;

import com.zhy.autolayout.b.a_2;

/**
 * Stand-in for the percent-layout library's size helpers: design px to screen px.
 * a(int) scales by width, b(int) by height, a() is the height factor (screen px per design px),
 * the same one the height attribute {@link com.zhy.autolayout.a.b} applies.
 */
public class c {
	public static int a(int designPx) {
		return (int) (designPx * 1.0F / a_2.c().f() * a_2.c().d());
	}

	public static int b(int designPx) {
		return (int) (designPx * 1.0F / a_2.c().g() * a_2.c().e());
	}

	public static float a() {
		return a_2.c().e() * 1.0F / a_2.c().g();
	}
}

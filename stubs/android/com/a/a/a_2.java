package com.a.a;

/**
 * Stand-in for the runtime-permission library's result: a = the permission's name, b = granted,
 * c = whether the app should show a rationale for it (read by PermissionResultLogger).
 */
public class a_2 {
	public final String a;
	public final boolean b;
	public final boolean c;

	public a_2(String name, boolean granted, boolean shouldShowRationale) {
		this.a = name;
		this.b = granted;
		this.c = shouldShowRationale;
	}
}

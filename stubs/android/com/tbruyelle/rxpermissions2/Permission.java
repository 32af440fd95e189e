package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for the runtime-permission library's result: the permission's name, whether it is granted,
 * and whether the app should show a rationale for it (read by PermissionResultLogger).
 */
public class Permission {
	public final String name;
	public final boolean granted;
	public final boolean shouldShowRequestPermissionRationale;

	public Permission(String name, boolean granted, boolean shouldShowRationale) {
		this.name = name;
		this.granted = granted;
		this.shouldShowRequestPermissionRationale = shouldShowRationale;
	}
}

package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

/**
 * Stand-in for the runtime-permission library's request: new RxPermissions(activity).requestEach(permission) checks the
 * permission with the Android API, asks for it if it is not granted yet, and emits one
 * {@link Permission} (name, granted, should-show-rationale) through an RxJava Observable. The result is
 * the state at the time of the check; the answer to the system dialog is not waited for.
 */
public class RxPermissions {
	private final Activity activity;

	public RxPermissions(Activity activity) {
		this.activity = activity;
	}

	public Observable<Permission> requestEach(String permission) {
		boolean granted = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		boolean rationale = !granted && activity.shouldShowRequestPermissionRationale(permission);
		if (!granted) {
			activity.requestPermissions(new String[] { permission }, 1);
		}
		// Emits at once the state from before the request, while RxPermissions emits only once the
		// user answers the dialog.
		return Observable.just(new Permission(permission, granted, rationale));
	}
}

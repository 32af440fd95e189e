/*
 * Runnable for the pre-login screen that reads the activity's config and looks up the device's
 * local IP address. Any exception is printed as a stack trace and is not rethrown, so a failure
 * never reaches the caller.
 */
package com.garberia.medescan.user;

import com.garberia.util.IpUtils;
import com.garberia.util.config.Config;

final class ConfigLoaderTask implements Runnable {
    final UserPreLoginActivity activity;

    ConfigLoaderTask(UserPreLoginActivity paramPreLoginActivity) {
        this.activity = paramPreLoginActivity;
    }

    public final void run() {
        try {
            Config config = activity.config;
            String ipAddress = IpUtils.getLocalIp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

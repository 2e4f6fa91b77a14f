/*
 * Static accessors for the installed version code, the device model and the API level; the version
 * code is read from the package manager through the App singleton.
 */
package com.melveto.android.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.melveto.android.App;
import com.melveto.android.log.Logger;

/**
 * 设备信息
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    public static int getVersionCode() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e);
            // Returns 0 after logging when the package info cannot be found.
            return 0;
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static int getAndroidAPI() {
        return Build.VERSION.SDK_INT;
    }
}

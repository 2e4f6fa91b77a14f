/*
 * Reads the app's distribution channel from the manifest's CHANNEL meta-data, falling back to a
 * fixed default channel name.
 */
package com.melveto.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melveto.android.log.Logger;

/**
 * 应用信息
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    private static final String DEFAULT_CHANNEL = "official";

    /**
     * 渠道取自清单的CHANNEL元数据
     */
    public static String getChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Missing meta-data, a missing key or a non-string value all fall through to the
            // default.
            if (metaData != null && metaData.getString("CHANNEL") != null) {
                return metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is logged and the default returned.
            Logger.e(TAG, e);
        }
        return DEFAULT_CHANNEL;
    }
}

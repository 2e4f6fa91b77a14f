/*
 * Starts other apps' activities: installing an APK through FileProvider, opening the
 * unknown-sources settings screen, and viewing a URL. installApk and handleUrl go through start,
 * which adds the new-task flag for non-activity contexts and turns a missing handler into false.
 */
package com.melveto.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.melveto.android.log.Logger;

import java.io.File;

/**
 * 打开其他应用的页面
 */
public class IntentUtils {
    private static final String TAG = "IntentUtils";

    /**
     * 通过FileProvider安装APK，文件不存在或无法打开安装器时返回false
     */
    public static boolean installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        if (!file.isFile()) {
            return false;
        }
        // The authority must match the FileProvider declared in the manifest as the package name
        // plus .fileprovider; a file outside its configured paths makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return start(context, intent);
    }

    /**
     * 请求安装未知应用的权限，结果回到onActivityResult
     */
    public static void requestInstallPackage(Activity activity, int requestCode) {
        // The package: URI opens this app's own entry on the settings screen.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    /**
     * 用能处理该链接的应用打开，没有时返回false
     */
    public static boolean handleUrl(Context context, String url) {
        // Uri.parse accepts any string; a URL no app can handle makes start return false.
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // reaches the caller.
            Logger.e(TAG, e);
            return false;
        }
    }
}

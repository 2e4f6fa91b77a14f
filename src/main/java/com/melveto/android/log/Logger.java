/*
 * Wraps android.util.Log so each call first checks AppConfig's showLog flag and drops the message
 * when it is off.
 */
package com.melveto.android.log;

import android.util.Log;

import com.melveto.android.config.AppConfig;

/**
 * 日志，只在AppConfig.showLog()打开时输出
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (AppConfig.getInstance().showLog()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (AppConfig.getInstance().showLog()) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable t) {
        if (AppConfig.getInstance().showLog()) {
            // Passes the throwable along with its message so its stack trace is logged too.
            Log.e(tag, t.getMessage(), t);
        }
    }
}

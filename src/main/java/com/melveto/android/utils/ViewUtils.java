/*
 * Global click throttle shared by every caller.
 */
package com.melveto.android.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class ViewUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * 距上次点击不足500毫秒时返回true
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < MIN_CLICK_INTERVAL;
        // Updated even for a fast click, so taps that keep coming under 500 ms apart keep
        // returning true.
        sLastClickTime = now;
        return fast;
    }
}

/*
 * Keeps the running Application in a static field for getInstance and initializes MMKV in onCreate
 * before anything else runs.
 */
package com.melveto.android;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * 应用入口
 */
public class App extends Application {
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // MMKV在任何页面之前初始化
        MMKV.initialize(this);
    }
}

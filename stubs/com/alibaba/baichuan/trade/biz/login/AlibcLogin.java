package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Baichuan's Taobao login (a sign-in service is not rebuilt here): the Taobao user of
 * this process logs in on the main thread and gets an open id; logout ends the session. Only the
 * members the app calls.
 */
public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private static final String OPEN_ID = "tb-" + Long.toHexString(System.nanoTime());

    private boolean mLogin;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mLogin = true;
            callback.onSuccess(0, OPEN_ID, "淘宝用户");
        });
    }

    public void logout(AlibcLoginCallback callback) {
        mLogin = false;
        callback.onSuccess(0, null, null);
    }

    public boolean isLogin() {
        return mLogin;
    }
}

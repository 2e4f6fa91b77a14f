/*
 * Singleton giving the current time in milliseconds; getServerTime returns the device clock from
 * System.currentTimeMillis.
 */
package com.melveto.android.utils;

/**
 * 服务器时间，毫秒
 */
public class ServerTimer {

    private ServerTimer() {
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization runs once, so only one instance exists.
     */
    private static class SingletonHolder {
        private static final ServerTimer INSTANCE = new ServerTimer();
    }

    public static ServerTimer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }
}

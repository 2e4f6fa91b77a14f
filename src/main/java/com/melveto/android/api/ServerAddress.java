/*
 * Chooses the API and H5 base addresses from the environment flags in AppConfig. ApiHelper reads
 * getBaseUrl() once, when it builds Retrofit.
 */
package com.melveto.android.api;

import com.melveto.android.config.AppConfig;

/**
 * 获取服务器地址
 */
public class ServerAddress {
    private static final String BASE_URL_DEV = "http://192.168.1.162/";
    // 开发环境地址是运行时读取的系统属性，未设置时为BASE_URL_DEV
    public static final String KEY_BASE_URL_DEV = "melveto.baseUrlDev";
    private static final String BASE_URL_TEST = "https://api.coupons-test.example/";
    private static final String BASE_URL = "https://api.new.coupons.example/";
    private static final String BASE_H5_URL = "https://cdn.h5.coupons.example/";
    private static final String BASE_H5_URL_TEST = "http://h5.coupons-test.example/";

    //私有构造方法
    private ServerAddress() {
    }

    private static class SingletonHolder {
        private final static ServerAddress INSTANCE = new ServerAddress();
    }

    public static ServerAddress getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getBaseUrl() {
        // Test is checked before dev, so the test address wins if both flags are set. A dev
        // override must end with a slash, because Retrofit rejects base URLs that do not.
        return AppConfig.getInstance().isTest() ? BASE_URL_TEST : AppConfig.getInstance().isDev()?System.getProperty(KEY_BASE_URL_DEV, BASE_URL_DEV):BASE_URL;
    }

    public String getBaseH5Url() {
        // Dev shares the test H5 address.
        return AppConfig.getInstance().isTest() || AppConfig.getInstance().isDev() ? BASE_H5_URL_TEST : BASE_H5_URL;
    }
}

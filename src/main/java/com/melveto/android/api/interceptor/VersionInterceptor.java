/*
 * Adds versionCode from DeviceUtils and hotfixVersion from AppConfig as headers on every request,
 * replacing any existing values.
 */
package com.melveto.android.api.interceptor;

import com.melveto.android.config.AppConfig;
import com.melveto.android.utils.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 每个请求都带上版本号和热修复版本号
 */
public class VersionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Both header values are sent as decimal strings.
        return chain.proceed(chain.request().newBuilder()
                .header("versionCode", String.valueOf(DeviceUtils.getVersionCode()))
                .header("hotfixVersion", String.valueOf(AppConfig.HOTFIX_VERSION))
                .build());
    }
}

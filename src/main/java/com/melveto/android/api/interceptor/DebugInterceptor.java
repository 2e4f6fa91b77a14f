/*
 * Adds a debugMode header of test or dev from AppConfig to each request, and passes production
 * requests on unchanged.
 */
package com.melveto.android.api.interceptor;

import com.melveto.android.config.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 开发或测试环境下给请求标上环境，正式环境不改动请求
 */
public class DebugInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Test is checked first, so it wins if both flags are set; the header replaces any
        // existing debugMode value.
        if (AppConfig.getInstance().isTest()) {
            request = request.newBuilder().header("debugMode", "test").build();
        } else if (AppConfig.getInstance().isDev()) {
            request = request.newBuilder().header("debugMode", "dev").build();
        }
        return chain.proceed(request);
    }
}

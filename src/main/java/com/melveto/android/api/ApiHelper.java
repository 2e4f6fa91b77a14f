/*
 * Builds the SuperCardApi object once, and callers reach it through
 * getInstance().getSuperCardApi(). The constructor sets up an OkHttp client with 15-second
 * connect, read and write timeouts, a logging interceptor and three custom interceptors. It then
 * binds Retrofit to that client with RxJava 3 call adapters and Gson conversion. The base URL is
 * read from ServerAddress only at that moment, so later changes to the AppConfig flags or the dev
 * URL property do not reach the built client.
 */
package com.melveto.android.api;

import com.melveto.android.api.interceptor.DebugInterceptor;
import com.melveto.android.api.interceptor.RefreshTokenInterceptor;
import com.melveto.android.api.interceptor.VersionInterceptor;
import com.melveto.android.log.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit的包裹类
 */
public class ApiHelper {
    private static final String TAG = "ApiHelper";
    private static final int DEFAULT_CONNECT_TIMEOUT = 15;
    private static final int DEFAULT_READ_TIMEOUT = 15;
    private static final int DEFAULT_WRITE_TIMEOUT = 15;

    private SuperCardApi mSuperCardApi;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance() call, lazily and exactly
     * once even across threads.
     */
    private static class SingletonHolder {
        private final static ApiHelper INSTANCE = new ApiHelper();
    }

    public static ApiHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //私有构造函数，初始化Api接口
    private ApiHelper() {
        // Logging is added before the other interceptors, so as an application interceptor it
        // prints the request before they change it and the response after they return.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Logger.d(TAG, message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new VersionInterceptor())
                .addInterceptor(new DebugInterceptor())
                .addInterceptor(new RefreshTokenInterceptor())
                .retryOnConnectionFailure(true)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ServerAddress.getInstance().getBaseUrl())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mSuperCardApi = retrofit.create(SuperCardApi.class);
    }

    public SuperCardApi getSuperCardApi() {
        return mSuperCardApi;
    }

}

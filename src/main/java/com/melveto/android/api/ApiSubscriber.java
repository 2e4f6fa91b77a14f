/*
 * Base SingleObserver for Retrofit Single calls that funnels every failure into one typed
 * callback, onError(ApiException). onSubscribe and onSuccess do nothing, so subclasses override
 * them as needed. onError(Throwable) classifies the throwable, converts it through
 * ApiErrorDispatcher where needed, hands it to the subclass, and only then logs it.
 */
package com.melveto.android.api;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.melveto.android.api.exception.ApiErrorDispatcher;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.log.Logger;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 处理统一的错误信息。重写onXXX方法，无需调用super.onXXX方法
 */
public abstract class ApiSubscriber<T> implements SingleObserver<T> {

    private static final String TAG = "ApiSubscriber";

    @Override
    public void onSubscribe(Disposable d) {
        // 还未启动时触发
    }

    @Override
    public void onSuccess(T t) {
        // 如果不重写这个方法，就是什么也不做了
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof ApiException) {
            // 调用并截获
            ApiException e = (ApiException) t;
            // e has static type ApiException, so this call resolves to the abstract overload
            // instead of recursing into onError(Throwable).
            onError(e);
            Logger.e(TAG, "ApiException -> " + e.getCode());
        } else if (t instanceof HttpException) {
            // 捕获并转译错误信息
            HttpException e = (HttpException) t;
            // Only the HTTP status number is passed on, so for example a 404 reply reaches the
            // subclass as dispatchError(404); the response body is not read here.
            onError(ApiErrorDispatcher.dispatchError(e.code()));
            Logger.e(TAG, "HttpException -> " + e.code());
        } else if (t instanceof JSONException
                || t instanceof JsonParseException
                || t instanceof MalformedJsonException) {
            // JSON解析相关异常
            onError(ApiErrorDispatcher.dispatchError(10001));
            Logger.e(TAG, t);
        } else if (t instanceof ConnectException
                || t instanceof UnknownHostException
                || t instanceof SocketTimeoutException) {
            // 网络相关异常
            onError(ApiErrorDispatcher.dispatchError(10002));
            Logger.e(TAG, t);
        } else {
            // 未知异常
            onError(ApiErrorDispatcher.dispatchError(99999));
            Logger.e(TAG, t);
        }
    }

    /**
     * 重写这个方法来处理错误信息
     */
    protected abstract void onError(ApiException e);

}

/*
 * Flowable counterpart of ApiSubscriber: it classifies errors into onError(ApiException) in the
 * same way and also unwraps RxJava CompositeException. Subclasses still implement onNext and
 * onComplete, which this abstract class leaves open. It logs under the same tag as ApiSubscriber,
 * so log lines from both classes carry one tag.
 */
package com.melveto.android.api;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.melveto.android.api.exception.ApiErrorDispatcher;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.log.Logger;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.CompositeException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

/**
 * 处理统一的错误信息。重写onXXX方法，无需调用super.onXXX方法
 */
public abstract class FlowableApiSubscriber<T> implements FlowableSubscriber<T> {

    private static final String TAG = "ApiSubscriber";

    @Override
    public void onSubscribe(Subscription s) {
        // Requests Long.MAX_VALUE at once, which Reactive Streams treats as unbounded demand, so
        // the upstream emits freely and onNext must keep up.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof CompositeException) {
            // Each inner exception goes back through onError(Throwable), so a composite holding a
            // socket timeout and an HTTP 500 calls the subclass twice, with dispatchError(10002)
            // and then dispatchError(500).
            for (Throwable throwable : ((CompositeException) t).getExceptions()){
                onError(throwable);
            }
        } else if (t instanceof ApiException) {
            // 调用并截获
            ApiException e = (ApiException) t;
            // The static type ApiException selects the abstract overload, not this method.
            onError(e);
            Logger.e(TAG, "ApiException -> " + e.getCode());
        } else if (t instanceof HttpException) {
            // 捕获并转译错误信息
            HttpException e = (HttpException) t;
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

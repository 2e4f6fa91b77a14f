/*
 * Reusable Single transformers used through compose: one moves subscription to the IO scheduler
 * and delivery to the Android main thread, the other turns a response with a non-success code into
 * an error built by ApiErrorDispatcher.
 */
package com.melveto.android.utils;

import com.melveto.android.api.ApiResult;
import com.melveto.android.api.exception.ApiErrorDispatcher;
import com.melveto.android.api.response.BaseResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Rx工具
 */
public class RxUtils {

    /**
     * 在IO线程订阅，在主线程接收结果
     */
    public static <T> SingleTransformer<T, T> singleIOToMain() {
        // subscribeOn puts the upstream work on IO wherever it sits in the chain; observeOn
        // affects only what follows, so subscribers run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 服务器结果码不是CODE_SUCCESS时转为ApiException
     */
    public static <T extends BaseResponse> SingleTransformer<T, T> handleApiResult() {
        // flatMap passes a successful response on unchanged and replaces any other code with an
        // error, so subscribers reach onError with the dispatched exception.
        return upstream -> upstream.flatMap(response -> response.getCode() == ApiResult.CODE_SUCCESS
                ? Single.just(response)
                : Single.error(ApiErrorDispatcher.dispatchError(response.getCode(), response.getMsg())));
    }
}

/*
 * Checks how ApiSubscriber turns failures into ApiException codes and messages, and how
 * RxUtils.handleApiResult turns a reply whose code is not 200 into such an error. Every case
 * subscribes to a Single that already holds its outcome, so the result is known as soon as
 * subscribe returns.
 */
package com.melveto.android.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.response.SendCodeResponse;
import com.melveto.android.utils.JsonUtils;
import com.melveto.android.utils.RxUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Single;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {

    /**
     * Single.just and Single.error signal during subscribe on the calling thread, so error is
     * filled, or left null after a success, before get() runs; onSuccess keeps ApiSubscriber's own
     * handling.
     */
    private static ApiException errorOf(Single<SendCodeResponse> single) {
        AtomicReference<ApiException> error = new AtomicReference<>();
        single.subscribe(new ApiSubscriber<SendCodeResponse>() {
            @Override
            protected void onError(ApiException e) {
                error.set(e);
            }
        });
        return error.get();
    }

    private static ApiException errorOf(Throwable t) {
        return errorOf(Single.error(t));
    }

    @Test
    public void failuresMapToTheirCodes() {
        // Transport and parse failures get fixed codes: a connect failure 10002, bad JSON 10001,
        // anything unrecognised 99999, and a timeout gives the network-failure message.
        assertEquals(10002, errorOf(new ConnectException()).getCode());
        assertEquals("网络连接失败，请检查网络", errorOf(new SocketTimeoutException()).getMessage());
        assertEquals(10001, errorOf(new JsonParseException("bad")).getCode());
        assertEquals(99999, errorOf(new IllegalStateException()).getCode());
        // An HTTP error keeps its status as the code and appends it to the message, so 404 gives a
        // busy-server text ending in (404).
        ApiException http = errorOf(new HttpException(Response.error(404, ResponseBody.create("", null))));
        assertEquals(404, http.getCode());
        assertEquals("服务器繁忙，请稍后再试（404）", http.getMessage());
    }

    @Test
    public void replyCodeOtherThanSuccessBecomesAnErrorWithTheServersMessageFirst() {
        Single<SendCodeResponse> withMessage = Single.just(JsonUtils.fromJson("{\"code\":1002,\"msg\":\"验证码错误\"}", SendCodeResponse.class));
        Single<SendCodeResponse> withoutMessage = Single.just(JsonUtils.fromJson("{\"code\":105}", SendCodeResponse.class));
        Single<SendCodeResponse> success = Single.just(JsonUtils.fromJson("{\"code\":200}", SendCodeResponse.class));

        // The server's msg wins over the default text: 1002 keeps its msg, 105 with no msg gets
        // the login-expired default, and 200 passes through and leaves error null.
        ApiException server = errorOf(withMessage.compose(RxUtils.handleApiResult()));
        assertEquals(1002, server.getCode());
        assertEquals("验证码错误", server.getMessage());
        assertEquals("登录已过期，请重新登录", errorOf(withoutMessage.compose(RxUtils.handleApiResult())).getMessage());
        assertEquals(null, errorOf(success.compose(RxUtils.handleApiResult())));
    }
}

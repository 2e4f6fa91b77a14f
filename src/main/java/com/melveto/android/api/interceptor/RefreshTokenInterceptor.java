/*
 * Retries a request once after refreshing the login tokens when its JSON body has an accessToken
 * and the response's JSON code is 104. The first response is kept and returned whenever the
 * refresh call throws or returns a non-success code. Otherwise the new tokens are stored in
 * UserManager and the request is re-sent with the new access token.
 */
package com.melveto.android.api.interceptor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiResult;
import com.melveto.android.api.request.RefreshTokenRequest;
import com.melveto.android.api.response.RefreshTokenResponse;
import com.melveto.android.config.UserManager;
import com.melveto.android.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 带access token的请求返回104时，用refresh token刷新一次，保存新的token后用新的access token重发请求；
 * 刷新失败时原样返回。
 */
public class RefreshTokenInterceptor implements Interceptor {
    private static final String TAG = "RefreshTokenInterceptor";
    private static final int CODE_TOKEN_INVALID = 104;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is always sent first; the checks below only inspect its result.
        Response response = chain.proceed(request);
        JsonObject body = readJson(request.body());
        if (body == null || !body.has("accessToken") || codeOf(response) != CODE_TOKEN_INVALID) {
            return response;
        }
        RefreshTokenResponse refresh;
        try {
            refresh = ApiHelper.getInstance().getSuperCardApi()
                    .refreshToken(new RefreshTokenRequest(UserManager.getInstance().getRefreshToken()))
                    .blockingGet();
        } catch (Exception e) {
            Logger.e(TAG, e);
            return response;
        }
        if (refresh.getCode() != ApiResult.CODE_SUCCESS) {
            return response;
        }
        // The tokens are saved before the retry, so later requests use them even if the retry
        // fails.
        UserManager.getInstance().setToken(refresh.getAccessToken(), refresh.getRefreshToken());
        body.addProperty("accessToken", refresh.getAccessToken());
        // Closing releases the first response before the chain proceeds again.
        response.close();
        // Sent as POST with the rewritten body and its original content type; the retry's response
        // is returned as it is, even if it is 104 again.
        return chain.proceed(request.newBuilder()
                .post(RequestBody.create(body.toString(), request.body().contentType()))
                .build());
    }

    private static JsonObject readJson(RequestBody requestBody) throws IOException {
        if (requestBody == null) {
            return null;
        }
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    /**
     * peekBody reads a copy, leaving the body for the caller; unparseable JSON or a missing code
     * gives 0, which never matches 104.
     */
    private static int codeOf(Response response) throws IOException {
        try {
            JsonElement code = JsonParser.parseString(response.peekBody(Long.MAX_VALUE).string())
                    .getAsJsonObject().get("code");
            return code == null ? 0 : code.getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }
}

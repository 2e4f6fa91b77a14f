/*
 * Request with accessToken, account type and openId; an accessToken key in the body makes it
 * eligible for RefreshTokenInterceptor's retry.
 */
package com.melveto.android.api.request;

/**
 * 绑定第三方账号接口
 */
public class BindThirdPartRequest extends BaseRequest {
    private String accessToken;
    private int type;
    private String openId;

    public BindThirdPartRequest(String accessToken, int type, String openId) {
        this.accessToken = accessToken;
        this.type = type;
        this.openId = openId;
    }
}

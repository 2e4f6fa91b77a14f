/*
 * Request with accessToken, phone and code; accessToken is the body key RefreshTokenInterceptor
 * checks before refreshing.
 */
package com.melveto.android.api.request;

/**
 * 绑定手机号接口
 */
public class BindPhoneRequest extends BaseRequest {
    private String accessToken;
    private String phone;
    private String code;

    public BindPhoneRequest(String accessToken, String phone, String code) {
        this.accessToken = accessToken;
        this.phone = phone;
        this.code = code;
    }
}

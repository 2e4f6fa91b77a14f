/*
 * Request with phone and code; it carries no accessToken.
 */
package com.melveto.android.api.request;

/**
 * 用户登录接口
 */
public class LoginRequest extends BaseRequest {
    private String phone;
    private String code;

    public LoginRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}

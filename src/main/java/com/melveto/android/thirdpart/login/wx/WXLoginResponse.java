/*
 * Immutable holder for the WeChat SendAuth code that WXLogin.onResp hands to the callback.
 */
package com.melveto.android.thirdpart.login.wx;

/**
 * 微信授权结果
 */
public class WXLoginResponse {
    private final String code;

    public WXLoginResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

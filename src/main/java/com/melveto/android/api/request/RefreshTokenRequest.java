/*
 * Request body carrying the refresh token passed to its only constructor.
 */
package com.melveto.android.api.request;

/**
 * 刷新token接口
 */
public class RefreshTokenRequest extends BaseRequest {
    private String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}

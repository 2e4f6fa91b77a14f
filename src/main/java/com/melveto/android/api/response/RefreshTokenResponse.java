/*
 * Response holding the access and refresh token pair that a refresh call returns, exposed
 * read-only.
 */
package com.melveto.android.api.response;

/**
 * 刷新token接口
 */
public class RefreshTokenResponse extends BaseResponse {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}

/*
 * Request carrying only an accessToken beside the terminal info.
 */
package com.melveto.android.api.request;

/**
 * 获取用户信息接口
 */
public class CustomerInfoRequest extends BaseRequest {
    private String accessToken;

    public CustomerInfoRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}

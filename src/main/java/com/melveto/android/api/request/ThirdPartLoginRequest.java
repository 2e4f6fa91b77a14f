/*
 * Request body holding an integer login type and an open id, both set in the constructor.
 */
package com.melveto.android.api.request;

/**
 * 第三方登录接口
 */
public class ThirdPartLoginRequest extends BaseRequest {
    private int type;
    private String openId;

    public ThirdPartLoginRequest(int type, String openId) {
        this.type = type;
        this.openId = openId;
    }
}

/*
 * Request body pairing an integer request type with a phone number, both fixed once at
 * construction.
 */
package com.melveto.android.api.request;

/**
 * 发送验证码接口
 */
public class SendCodeRequest extends BaseRequest {
    //1 绑定用户，2 登录，3 绑定手机
    private int requestType;
    private String phone;

    public SendCodeRequest(int requestType, String phone) {
        this.requestType = requestType;
        this.phone = phone;
    }
}

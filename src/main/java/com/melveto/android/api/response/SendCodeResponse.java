package com.melveto.android.api.response;

/**
 * 发送验证码接口
 */
public class SendCodeResponse extends BaseResponse {
}

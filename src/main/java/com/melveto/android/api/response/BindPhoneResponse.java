package com.melveto.android.api.response;

/**
 * 绑定手机号接口
 */
public class BindPhoneResponse extends LoginResponse {
}

package com.melveto.android.api.response;

/**
 * 第三方登录接口
 */
public class ThirdPartLoginResponse extends LoginResponse {
}

package com.melveto.android.api.response;

/**
 * 绑定第三方账号接口
 */
public class BindThirdPartResponse extends LoginResponse {
}

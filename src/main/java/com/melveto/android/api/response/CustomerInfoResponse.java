package com.melveto.android.api.response;

/**
 * 获取用户信息接口
 */
public class CustomerInfoResponse extends LoginResponse {
}

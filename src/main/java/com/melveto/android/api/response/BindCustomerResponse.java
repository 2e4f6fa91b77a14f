package com.melveto.android.api.response;

/**
 * 用户绑定接口
 */
public class BindCustomerResponse extends BaseResponse {
}

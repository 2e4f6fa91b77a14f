package com.melveto.android.api.response;

/**
 * XX-获取订单列表
 */
public class OrderListResponse extends BaseResponse {
}

package com.melveto.android.api.request;

/**
 * XX-获取订单列表
 */
public class OrderListRequest extends BaseRequest {
}

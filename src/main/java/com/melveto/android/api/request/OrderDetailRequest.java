package com.melveto.android.api.request;

/**
 * 订单详情
 */
public class OrderDetailRequest extends BaseRequest {
}

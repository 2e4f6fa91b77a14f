package com.melveto.android.api.request;

/**
 * 取消订单
 */
public class CancelOrderRequest extends BaseRequest {
}

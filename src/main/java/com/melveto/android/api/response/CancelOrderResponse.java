package com.melveto.android.api.response;

/**
 * 取消订单
 */
public class CancelOrderResponse extends BaseResponse {
}

package com.melveto.android.api.request;

/**
 * XX-素材桉订单领取订单接口
 */
public class ReceiveOrderRequest extends BaseRequest {
}

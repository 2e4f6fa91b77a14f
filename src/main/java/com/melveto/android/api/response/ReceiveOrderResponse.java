package com.melveto.android.api.response;

/**
 * XX-素材桉订单领取订单接口
 */
public class ReceiveOrderResponse extends BaseResponse {
}

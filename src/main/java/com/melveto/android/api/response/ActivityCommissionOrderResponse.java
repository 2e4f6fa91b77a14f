/*
 * Response carrying the created order id alongside the inherited code and message.
 */
package com.melveto.android.api.response;

/**
 * XX-活动素材订单创建订单接口
 */
public class ActivityCommissionOrderResponse extends BaseResponse {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}

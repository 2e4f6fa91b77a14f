package com.melveto.android.api.request;

/**
 * XX-活动素材订单创建订单接口
 */
public class ActivityCommissionOrderRequest extends BaseRequest {
}

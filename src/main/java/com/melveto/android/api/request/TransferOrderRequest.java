package com.melveto.android.api.request;

/**
 * 转增:用户创建转增订单接口
 */
public class TransferOrderRequest extends BaseRequest {
}

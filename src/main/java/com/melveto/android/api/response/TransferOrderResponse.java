package com.melveto.android.api.response;

/**
 * 转增:用户创建转增订单接口
 */
public class TransferOrderResponse extends BaseResponse {
}

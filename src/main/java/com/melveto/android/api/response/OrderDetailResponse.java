package com.melveto.android.api.response;

/**
 * 订单详情
 */
public class OrderDetailResponse extends BaseResponse {
}

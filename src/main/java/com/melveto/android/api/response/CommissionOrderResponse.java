package com.melveto.android.api.response;

/**
 * XX 立即购买接口
 */
public class CommissionOrderResponse extends BaseResponse {
}

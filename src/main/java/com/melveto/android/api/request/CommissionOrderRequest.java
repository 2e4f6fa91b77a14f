package com.melveto.android.api.request;

/**
 * XX 立即购买接口
 */
public class CommissionOrderRequest extends BaseRequest {
}

package com.melveto.android.api.request;

/**
 * 提交特权商品订单
 */
public class SubmitPrivilegeOrderRequest extends BaseRequest {
}

package com.melveto.android.api.response;

/**
 * 提交特权商品订单
 */
public class SubmitPrivilegeOrderResponse extends BaseResponse {
}

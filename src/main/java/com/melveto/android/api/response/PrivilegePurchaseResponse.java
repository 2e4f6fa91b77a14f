package com.melveto.android.api.response;

/**
 * 購買優惠券
 */
public class PrivilegePurchaseResponse extends BaseResponse {
}

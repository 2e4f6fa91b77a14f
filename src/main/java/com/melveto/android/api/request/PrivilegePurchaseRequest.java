package com.melveto.android.api.request;

/**
 * 購買優惠券
 */
public class PrivilegePurchaseRequest extends BaseRequest {
}

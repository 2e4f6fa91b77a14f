package com.melveto.android.api.request;

/**
 * 商品參數詳情接口 即優惠券列表
 */
public class PrivilegeSpecificationListRequest extends BaseRequest {
}

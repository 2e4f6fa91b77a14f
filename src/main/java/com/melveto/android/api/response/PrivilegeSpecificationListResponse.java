package com.melveto.android.api.response;

/**
 * 商品參數詳情接口 即優惠券列表
 */
public class PrivilegeSpecificationListResponse extends BaseResponse {
}

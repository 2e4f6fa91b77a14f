package com.melveto.android.api.response;

/**
 * 商品分类下獲取商品清單
 */
public class PrivilegeListResponse extends BaseResponse {
}

package com.melveto.android.api.request;

/**
 * 商品分类下獲取商品清單
 */
public class PrivilegeListRequest extends BaseRequest {
}

/*
 * Request body carrying the page id whose privilege list is fetched.
 */
package com.melveto.android.api.request;

/**
 * 商品分类下獲取商品清單
 */
public class PrivilegeListRequest extends BaseRequest {
    private int pageId;

    public PrivilegeListRequest(int pageId) {
        this.pageId = pageId;
    }
}

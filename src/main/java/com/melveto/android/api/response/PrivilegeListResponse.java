/*
 * Response returning the privilege categories for the page id sent in PrivilegeListRequest, handed
 * back as stored.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.PrivilegeCategoryDto;

import java.util.List;

/**
 * 商品分类下獲取商品清單
 */
public class PrivilegeListResponse extends BaseResponse {
    private List<PrivilegeCategoryDto> privilegeCategoryList;

    public List<PrivilegeCategoryDto> getPrivilegeCategoryList() {
        return privilegeCategoryList;
    }
}

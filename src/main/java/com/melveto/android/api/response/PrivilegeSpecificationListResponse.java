/*
 * Response with the PrivilegeDto list for the requested privilege ids, the same element type
 * FlashSalePrivilegeResponse uses.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.PrivilegeDto;

import java.util.List;

/**
 * 商品參數詳情接口 即優惠券列表
 */
public class PrivilegeSpecificationListResponse extends BaseResponse {
    private List<PrivilegeDto> privilegeList;

    public List<PrivilegeDto> getPrivilegeList() {
        return privilegeList;
    }
}

/*
 * Request body that keeps the caller's list of privilege ids by reference, so later list changes
 * show through.
 */
package com.melveto.android.api.request;

import java.util.List;

/**
 * 商品參數詳情接口 即優惠券列表
 */
public class PrivilegeSpecificationListRequest extends BaseRequest {
    private List<Integer> privilegeListId;

    public PrivilegeSpecificationListRequest(List<Integer> privilegeListId) {
        this.privilegeListId = privilegeListId;
    }
}

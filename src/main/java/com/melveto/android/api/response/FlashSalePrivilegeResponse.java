/*
 * Response carrying a PrivilegeDto list, the same shape as PrivilegeSpecificationListResponse but
 * for flash-sale items.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.PrivilegeDto;

import java.util.List;

/**
 * 秒杀专区活动商品判断接口
 */
public class FlashSalePrivilegeResponse extends BaseResponse {
    private List<PrivilegeDto> privilegeList;

    public List<PrivilegeDto> getPrivilegeList() {
        return privilegeList;
    }
}

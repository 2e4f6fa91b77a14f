/*
 * Request with a list of integer ids, held under the single name flashSaleId.
 */
package com.melveto.android.api.request;

import java.util.List;

/**
 * 秒杀专区活动商品判断接口
 */
public class FlashSalePrivilegeRequest extends BaseRequest {
    private List<Integer> flashSaleId;

    public FlashSalePrivilegeRequest(List<Integer> flashSaleId) {
        this.flashSaleId = flashSaleId;
    }
}

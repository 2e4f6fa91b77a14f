/*
 * Response carrying the marketing block list; the getter returns the stored list reference, so
 * edits affect this response.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.MarketingBlockDto;

import java.util.List;

/**
 * 快速充值商品推荐
 */
public class MarketingBlockResponse extends BaseResponse {
    private List<MarketingBlockDto> marketingBlockList;

    public List<MarketingBlockDto> getMarketingBlockList() {
        return marketingBlockList;
    }
}

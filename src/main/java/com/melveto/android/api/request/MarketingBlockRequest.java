/*
 * Request for a page's content, identified by pageId.
 */
package com.melveto.android.api.request;

/**
 * 快速充值商品推荐
 */
public class MarketingBlockRequest extends BaseRequest {
    private int pageId;

    public MarketingBlockRequest(int pageId) {
        this.pageId = pageId;
    }
}

package com.melveto.android.api.response;

/**
 * 快速充值商品推荐
 */
public class MarketingBlockResponse extends BaseResponse {
}

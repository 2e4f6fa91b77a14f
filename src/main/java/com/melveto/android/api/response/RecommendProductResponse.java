package com.melveto.android.api.response;

/**
 * 京东特权店商品推荐接口
 */
public class RecommendProductResponse extends BaseResponse {
}

package com.melveto.android.api.request;

/**
 * 京东特权店商品推荐接口
 */
public class RecommendProductRequest extends BaseRequest {
}

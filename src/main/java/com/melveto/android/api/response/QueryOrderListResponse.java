package com.melveto.android.api.response;

/**
 * 订单管理列表
 */
public class QueryOrderListResponse extends BaseResponse {
}

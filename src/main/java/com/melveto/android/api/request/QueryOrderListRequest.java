package com.melveto.android.api.request;

/**
 * 订单管理列表
 */
public class QueryOrderListRequest extends BaseRequest {
}

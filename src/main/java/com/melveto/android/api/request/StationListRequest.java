package com.melveto.android.api.request;

/**
 * 获取中石化商品al门店列表
 */
public class StationListRequest extends BaseRequest {
}

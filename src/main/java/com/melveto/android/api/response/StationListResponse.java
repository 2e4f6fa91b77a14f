package com.melveto.android.api.response;

/**
 * 获取中石化商品al门店列表
 */
public class StationListResponse extends BaseResponse {
}

package com.melveto.android.api.response;

/**
 * 通用接口：列表数据获取方法
 */
public class MaterialListResponse extends BaseResponse {
}

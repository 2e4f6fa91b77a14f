package com.melveto.android.api.request;

/**
 * 通用接口：列表数据获取方法
 */
public class MaterialListRequest extends BaseRequest {
}

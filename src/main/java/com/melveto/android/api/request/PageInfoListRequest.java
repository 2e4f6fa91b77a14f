package com.melveto.android.api.request;

/**
 * 获取页面信息列表
 */
public class PageInfoListRequest extends BaseRequest {
}

package com.melveto.android.api.request;

/**
 * 素材館搜索
 */
public class MaterialSearchRequest extends BaseRequest {
}

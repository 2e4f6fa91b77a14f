package com.melveto.android.api.response;

/**
 * 素材館搜索
 */
public class MaterialSearchResponse extends BaseResponse {
}

package com.melveto.android.api.response;

/**
 * 獲取搜索中的热词
 */
public class SearchHotWordResponse extends BaseResponse {
}

package com.melveto.android.api.request;

/**
 * 獲取搜索中的热词
 */
public class SearchHotWordRequest extends BaseRequest {
}

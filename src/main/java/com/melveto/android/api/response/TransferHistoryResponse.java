package com.melveto.android.api.response;

/**
 * 转增:获取转增纪录接口
 */
public class TransferHistoryResponse extends BaseResponse {
}

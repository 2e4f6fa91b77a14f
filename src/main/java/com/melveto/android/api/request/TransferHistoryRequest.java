package com.melveto.android.api.request;

/**
 * 转增:获取转增纪录接口
 */
public class TransferHistoryRequest extends BaseRequest {
}

package com.melveto.android.api.request;

/**
 * 转增:查询转增详情接口
 */
public class TransferDetailRequest extends BaseRequest {
}

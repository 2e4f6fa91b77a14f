package com.melveto.android.api.response;

/**
 * 转增:查询转增详情接口
 */
public class TransferDetailResponse extends BaseResponse {
}

package com.melveto.android.api.response;

/**
 * 转增:获取转增凭证接口
 */
public class TransferTicketResponse extends BaseResponse {
}

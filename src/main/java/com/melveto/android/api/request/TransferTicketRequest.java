package com.melveto.android.api.request;

/**
 * 转增:获取转增凭证接口
 */
public class TransferTicketRequest extends BaseRequest {
}

package com.melveto.android.api.request;

/**
 * 转增:从转增凭证转增到自己账户
 */
public class TransferByTicketRequest extends BaseRequest {
}

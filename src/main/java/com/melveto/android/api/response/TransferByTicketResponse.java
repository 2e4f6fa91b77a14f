package com.melveto.android.api.response;

/**
 * 转增:从转增凭证转增到自己账户
 */
public class TransferByTicketResponse extends BaseResponse {
}

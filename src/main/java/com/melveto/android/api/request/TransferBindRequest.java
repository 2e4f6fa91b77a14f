package com.melveto.android.api.request;

/**
 * 转增:把转增订单与特定用户进行绑定
 */
public class TransferBindRequest extends BaseRequest {
}

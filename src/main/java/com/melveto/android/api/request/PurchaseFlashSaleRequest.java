package com.melveto.android.api.request;

/**
 * 秒杀专区下单购买接口
 */
public class PurchaseFlashSaleRequest extends BaseRequest {
}

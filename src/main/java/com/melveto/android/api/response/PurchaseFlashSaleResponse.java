package com.melveto.android.api.response;

/**
 * 秒杀专区下单购买接口
 */
public class PurchaseFlashSaleResponse extends BaseResponse {
}

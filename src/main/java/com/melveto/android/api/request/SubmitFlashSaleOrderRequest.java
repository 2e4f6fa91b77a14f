package com.melveto.android.api.request;

/**
 * 秒杀专区提交普通商品下单接口
 */
public class SubmitFlashSaleOrderRequest extends BaseRequest {
}

package com.melveto.android.api.response;

/**
 * 秒杀专区提交普通商品下单接口
 */
public class SubmitFlashSaleOrderResponse extends BaseResponse {
}

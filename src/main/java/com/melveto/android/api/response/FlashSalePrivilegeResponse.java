package com.melveto.android.api.response;

/**
 * 秒杀专区活动商品判断接口
 */
public class FlashSalePrivilegeResponse extends BaseResponse {
}

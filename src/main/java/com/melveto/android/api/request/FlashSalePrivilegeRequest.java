package com.melveto.android.api.request;

/**
 * 秒杀专区活动商品判断接口
 */
public class FlashSalePrivilegeRequest extends BaseRequest {
}

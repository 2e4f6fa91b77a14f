package com.melveto.android.api.response;

/**
 * 获取商品秒杀产品列表和库存接口
 */
public class SeckillGoodsResponse extends BaseResponse {
}

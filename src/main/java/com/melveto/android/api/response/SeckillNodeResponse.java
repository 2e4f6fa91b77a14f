package com.melveto.android.api.response;

/**
 * 获取商品秒杀批次接口
 */
public class SeckillNodeResponse extends BaseResponse {
}

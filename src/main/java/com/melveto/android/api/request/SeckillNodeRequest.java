package com.melveto.android.api.request;

/**
 * 获取商品秒杀批次接口
 */
public class SeckillNodeRequest extends BaseRequest {
}

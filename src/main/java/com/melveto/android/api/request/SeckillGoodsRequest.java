/*
 * Request body carrying the node id whose seckill goods are fetched.
 */
package com.melveto.android.api.request;

/**
 * 获取商品秒杀产品列表和库存接口
 */
public class SeckillGoodsRequest extends BaseRequest {
    private int nodeId;

    public SeckillGoodsRequest(int nodeId) {
        this.nodeId = nodeId;
    }
}

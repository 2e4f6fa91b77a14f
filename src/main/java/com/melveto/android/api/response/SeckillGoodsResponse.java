/*
 * Response carrying the SeckillGoods list for the requested node, returned by the getter without
 * copying.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.SeckillGoods;

import java.util.List;

/**
 * 获取商品秒杀产品列表和库存接口
 */
public class SeckillGoodsResponse extends BaseResponse {
    private List<SeckillGoods> goodsList;

    public List<SeckillGoods> getGoodsList() {
        return goodsList;
    }
}

package com.melveto.android.api.model;

/**
 * 秒杀商品
 */
public class SeckillGoods {
    private int linkType;
    private String linkContent;

    public int getLinkType() {
        return linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }
}

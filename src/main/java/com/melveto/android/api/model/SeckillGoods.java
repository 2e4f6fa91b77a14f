package com.melveto.android.api.model;

/**
 * 秒杀商品
 */
public class SeckillGoods {
    private int goodsId;
    private String title;
    //秒杀价和库存
    private String description;
    private Image image;
    private int linkType;
    private String linkContent;

    public int getGoodsId() {
        return goodsId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Image getImage() {
        return image;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }
}

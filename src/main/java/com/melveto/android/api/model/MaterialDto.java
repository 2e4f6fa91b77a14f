/*
 * A product item with source, texts, image, price, coupon, sales count, source link and in-app
 * link, all read through getters.
 */
package com.melveto.android.api.model;

/**
 * 素材（商品）
 */
public class MaterialDto {
    /**
     * Values for the source field; three sources are defined, numbered 1 to 3.
     */
    public static final int SOURCE_TAOBAO = 1;
    public static final int SOURCE_JD = 2;
    public static final int SOURCE_PINDUODUO = 3;

    private int materialsId;
    private int source;
    private String title;
    private String description;
    private Image image;
    /**
     * Price and coupon amounts are held as doubles.
     */
    private double price;
    private double coupon;
    private int sales;
    //商品在来源平台的链接
    private String url;
    /**
     * linkType and linkContent match the link pair in AdvertDetailDto and PrivilegeDto.
     */
    private int linkType;
    private String linkContent;

    public int getMaterialsId() {
        return materialsId;
    }

    public int getSource() {
        return source;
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

    public double getPrice() {
        return price;
    }

    public double getCoupon() {
        return coupon;
    }

    public int getSales() {
        return sales;
    }

    public String getUrl() {
        return url;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }
}

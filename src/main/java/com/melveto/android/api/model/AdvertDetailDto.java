/*
 * One advert's content: an image plus linkType and linkContent; ADHelper shows the image URL and
 * hands the whole object to onClick.
 */
package com.melveto.android.api.model;

/**
 * 广告内容
 */
public class AdvertDetailDto {
    private Image image;
    private int linkType;
    private String linkContent;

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

package com.melveto.android.api.model;

/**
 * 营销模块的内容
 */
public class BlockDetailDto {
    private int blockDetailId;
    private Image image;
    private int linkType;
    private String linkContent;

    public int getBlockDetailId() {
        return blockDetailId;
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

/*
 * Adds a block detail id to AdvertDetailDto's image, linkType and linkContent.
 */
package com.melveto.android.api.model;

/**
 * 营销模块的内容：和广告内容一样是一张图片和它的链接
 */
public class BlockDetailDto extends AdvertDetailDto {
    private int blockDetailId;

    public int getBlockDetailId() {
        return blockDetailId;
    }
}

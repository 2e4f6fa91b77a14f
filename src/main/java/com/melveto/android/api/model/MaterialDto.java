package com.melveto.android.api.model;

/**
 * 素材（商品）
 */
public class MaterialDto {
    private int materialsId;
    private int linkType;
    private String linkContent;

    public int getMaterialsId() {
        return materialsId;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }
}

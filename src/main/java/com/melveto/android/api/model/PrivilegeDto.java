/*
 * One privilege with id, title, description, image and a linkType/linkContent pair; SeckillGoods
 * extends it without adding fields.
 */
package com.melveto.android.api.model;

/**
 * 特权
 */
public class PrivilegeDto {
    private int privilegeId;
    private String title;
    private String description;
    private Image image;
    private int linkType;
    private String linkContent;

    public int getPrivilegeId() {
        return privilegeId;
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

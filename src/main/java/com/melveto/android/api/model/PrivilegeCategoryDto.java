package com.melveto.android.api.model;

/**
 * 特权分类
 */
public class PrivilegeCategoryDto {
    private int privilegeCategoryId;
    private String title;

    public int getPrivilegeCategoryId() {
        return privilegeCategoryId;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * A titled category that groups a list of PrivilegeDto entries under its id.
 */
package com.melveto.android.api.model;

import java.util.List;

/**
 * 特权分类
 */
public class PrivilegeCategoryDto {
    private int privilegeCategoryId;
    private String title;
    private List<PrivilegeDto> privilegeList;

    public int getPrivilegeCategoryId() {
        return privilegeCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public List<PrivilegeDto> getPrivilegeList() {
        return privilegeList;
    }
}

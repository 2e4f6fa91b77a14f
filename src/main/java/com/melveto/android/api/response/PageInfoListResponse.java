/*
 * Response listing pages, each pairing an integer id with a string code; PageInfoHolder turns this
 * list into a code-to-id map.
 */
package com.melveto.android.api.response;

import java.util.List;

/**
 * 获取页面信息列表
 */
public class PageInfoListResponse extends BaseResponse {
    private List<PageInfo> pageInfoList;

    public List<PageInfo> getPageInfoList() {
        return pageInfoList;
    }

    public static class PageInfo {
        private int pageId;
        private String pageCode;

        public int getPageId() {
            return pageId;
        }

        public String getPageCode() {
            return pageCode;
        }
    }
}

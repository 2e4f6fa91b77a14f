/*
 * Search request with keyword, source, sort type, direction and page number.
 */
package com.melveto.android.api.request;

/**
 * 素材館搜索
 */
public class MaterialSearchRequest extends BaseRequest {
    /**
     * Values for sortType: default, sales, price or coupon; descending sets the direction.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_SALES = 1;
    public static final int SORT_PRICE = 2;
    public static final int SORT_COUPON = 3;

    private String keyword;
    private int source;
    private int sortType;
    private boolean descending;
    private int page;

    public MaterialSearchRequest(String keyword, int source, int sortType, boolean descending, int page) {
        this.keyword = keyword;
        this.source = source;
        this.sortType = sortType;
        this.descending = descending;
        this.page = page;
    }
}

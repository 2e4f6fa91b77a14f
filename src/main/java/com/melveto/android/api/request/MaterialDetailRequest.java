/*
 * Request for one product's details by its materialsId.
 */
package com.melveto.android.api.request;

/**
 * 根據商品編號 查詢商品內容(包括兌換說明、使用場景、溫馨提示等)
 */
public class MaterialDetailRequest extends BaseRequest {
    private int materialsId;

    public MaterialDetailRequest(int materialsId) {
        this.materialsId = materialsId;
    }
}

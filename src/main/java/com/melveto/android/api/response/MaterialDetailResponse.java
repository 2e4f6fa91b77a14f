/*
 * Response wrapping a single MaterialDto; the getter returns that stored object as is.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.MaterialDto;

/**
 * 根據商品編號 查詢商品內容(包括兌換說明、使用場景、溫馨提示等)
 */
public class MaterialDetailResponse extends BaseResponse {
    private MaterialDto material;

    public MaterialDto getMaterial() {
        return material;
    }
}

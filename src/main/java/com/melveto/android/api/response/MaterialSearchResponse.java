/*
 * Response carrying the MaterialDto list found by a material search, returned by its getter
 * without copying.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.MaterialDto;

import java.util.List;

/**
 * 素材館搜索
 */
public class MaterialSearchResponse extends BaseResponse {
    private List<MaterialDto> materialList;

    public List<MaterialDto> getMaterialList() {
        return materialList;
    }
}

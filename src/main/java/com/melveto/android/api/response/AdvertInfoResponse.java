/*
 * Response carrying the advert list; the getter hands back the stored list itself, not a copy.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.AdvertDto;

import java.util.List;

/**
 * 获取所有的广告
 */
public class AdvertInfoResponse extends BaseResponse {
    private List<AdvertDto> advertList;

    public List<AdvertDto> getAdvertList() {
        return advertList;
    }
}

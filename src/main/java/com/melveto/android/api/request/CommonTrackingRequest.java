/*
 * Uploads a list of CommonStatistic records in one request, together with BaseRequest's terminal
 * info.
 */
package com.melveto.android.api.request;

import com.melveto.android.track.model.CommonStatistic;

import java.util.List;

/**
 * 通用统计上传
 */
public class CommonTrackingRequest extends BaseRequest {
    private List<CommonStatistic> statisticsList;

    public CommonTrackingRequest(List<CommonStatistic> statisticsList) {
        this.statisticsList = statisticsList;
    }
}

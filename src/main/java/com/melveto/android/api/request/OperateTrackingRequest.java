/*
 * Uploads a list of StatisticsCount records in one request, together with BaseRequest's terminal
 * info.
 */
package com.melveto.android.api.request;

import com.melveto.android.api.model.StatisticsCount;

import java.util.List;

/**
 * 操作统计上传
 */
public class OperateTrackingRequest extends BaseRequest {
    private List<StatisticsCount> statisticsList;

    public OperateTrackingRequest(List<StatisticsCount> statisticsList) {
        this.statisticsList = statisticsList;
    }
}

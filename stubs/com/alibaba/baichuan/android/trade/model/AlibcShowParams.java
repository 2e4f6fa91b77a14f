/*
 * Settings go in through setters only. Nothing in this stub reads them back.
 */
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

/**
 * Stand-in for Baichuan's page display parameters.
 */
public class AlibcShowParams {
    private OpenType openType;
    private String clientType;
    private String backUrl;
    private AlibcFailModeType failModeType;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType failModeType) {
        this.failModeType = failModeType;
    }
}

package com.melveto.android.track.model;

/**
 * 营销模块统计，保存调用方传入的三个值
 */
public class MarketingBlockStatistic {
    private int uv;
    private int pv;
    private int click;

    public MarketingBlockStatistic(int uv, int pv, int click) {
        this.uv = uv;
        this.pv = pv;
        this.click = click;
    }

    public String getKey() {
        return uv + "_" + pv + "_" + click;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }
}

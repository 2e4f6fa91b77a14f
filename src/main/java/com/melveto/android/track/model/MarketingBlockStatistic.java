/*
 * Base of MaterialStatistic and PrivilegeStatistic; its key is transient, so serializers that
 * honor that modifier skip it.
 */
package com.melveto.android.track.model;

/**
 * 营销模块统计，保存调用方传入的三个值；key在创建时由这三个值定下，合并计数时不变
 */
public class MarketingBlockStatistic {
    private final transient String key;
    private int uv;
    private int pv;
    private int click;

    public MarketingBlockStatistic(int uv, int pv, int click) {
        this.uv = uv;
        this.pv = pv;
        this.click = click;
        // E.g. (10, 20, 3) gives key "10_20_3"; a later setUv(11) still leaves "10_20_3".
        this.key = uv + "_" + pv + "_" + click;
    }

    public String getKey() {
        return key;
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

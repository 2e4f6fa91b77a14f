/*
 * Stores an event code and an item id, with no getters or setters.
 */
package com.melveto.android.track.model;

/**
 * 通用事件统计
 */
public class CommonStatistic {
    private int event;
    private int itemId;

    public CommonStatistic(int event, int itemId) {
        this.event = event;
        this.itemId = itemId;
    }
}

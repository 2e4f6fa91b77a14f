/*
 * One uploaded statistics record: a type, a JSON string and a time, set once in the constructor
 * and given no getters.
 */
package com.melveto.android.api.model;

/**
 * 上传的统计记录
 */
public class StatisticsCount {
    //1 营销模块，2 素材，3 特权
    private int type;
    private String json;
    private long time;

    public StatisticsCount(int type, String json, long time) {
        this.type = type;
        this.json = json;
        this.time = time;
    }
}

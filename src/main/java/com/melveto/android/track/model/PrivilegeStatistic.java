/*
 * Adds nothing to MaterialStatistic; being its own type lets TraceRecord keep privilege entries
 * apart.
 */
package com.melveto.android.track.model;

/**
 * 特权统计，cover是被统计的特权
 */
public class PrivilegeStatistic extends MaterialStatistic {

    public PrivilegeStatistic(int uv, int pv, int click, int view, long cover) {
        super(uv, pv, click, view, cover);
    }
}

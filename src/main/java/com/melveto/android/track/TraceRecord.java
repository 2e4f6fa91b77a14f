/*
 * Static in-memory buffers of tracking statistics, one list per kind, all guarded by the class
 * lock because every method is static synchronized. Callers log entries, read copies with the get
 * methods, and after sending a copy pass its size to clearRecords or clearCommonRecords, which
 * remove that many entries from the front.
 */
package com.melveto.android.track;

import com.melveto.android.track.model.CommonStatistic;
import com.melveto.android.track.model.MarketingBlockStatistic;
import com.melveto.android.track.model.MaterialStatistic;
import com.melveto.android.track.model.PrivilegeStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计记录的缓存，各方法线程安全，读取返回快照
 */
class TraceRecord {
    private static final List<MarketingBlockStatistic> sMarketingBlockList = new ArrayList<>();
    private static final List<MaterialStatistic> sMaterialList = new ArrayList<>();
    private static final List<PrivilegeStatistic> sPrivilegeList = new ArrayList<>();
    private static final List<CommonStatistic> sCommonList = new ArrayList<>();

    static synchronized void logMarketingBlock(int uv, int pv, int click) {
        sMarketingBlockList.add(new MarketingBlockStatistic(uv, pv, click));
    }

    static synchronized void logMaterial(int uv, int pv, int click, int view, long cover) {
        sMaterialList.add(new MaterialStatistic(uv, pv, click, view, cover));
    }

    static synchronized void logPrivilege(int uv, int pv, int click, int view, long cover) {
        sPrivilegeList.add(new PrivilegeStatistic(uv, pv, click, view, cover));
    }

    static synchronized void logCommon(int event, int itemId) {
        sCommonList.add(new CommonStatistic(event, itemId));
    }

    /**
     * Builds new objects, so setter calls on the cache and on the copy don't reach each other; the
     * copy's key is recomputed, e.g. an entry made as (1,2,3) then setUv(5) copies with key
     * "5_2_3".
     */
    static synchronized List<MarketingBlockStatistic> getMarketingBlockStatisticList() {
        List<MarketingBlockStatistic> list = new ArrayList<>();
        for (MarketingBlockStatistic statistic : sMarketingBlockList) {
            list.add(new MarketingBlockStatistic(statistic.getUv(), statistic.getPv(), statistic.getClick()));
        }
        return list;
    }

    /**
     * Copies keep cover, so getKey on a copy matches the original even after its counts change.
     */
    static synchronized List<MaterialStatistic> getMaterialStatisticList() {
        List<MaterialStatistic> list = new ArrayList<>();
        for (MaterialStatistic s : sMaterialList) {
            list.add(new MaterialStatistic(s.getUv(), s.getPv(), s.getClick(), s.getView(), s.getCover()));
        }
        return list;
    }

    static synchronized List<PrivilegeStatistic> getPrivilegeStatisticList() {
        List<PrivilegeStatistic> list = new ArrayList<>();
        for (PrivilegeStatistic s : sPrivilegeList) {
            list.add(new PrivilegeStatistic(s.getUv(), s.getPv(), s.getClick(), s.getView(), s.getCover()));
        }
        return list;
    }

    /**
     * Shallow copy: unlike the other getters, it shares the same CommonStatistic objects, which
     * have no setters.
     */
    static synchronized List<CommonStatistic> getCommonStatisticsList() {
        return new ArrayList<>(sCommonList);
    }

    /**
     * 删除已上传快照中的前几条记录，上传期间新记的留到下次
     */
    static synchronized void clearRecords(int marketingBlockCount, int materialCount, int privilegeCount) {
        // Each count must lie between 0 and that list's current size, or subList throws
        // IndexOutOfBoundsException and any list cleared on an earlier line stays cleared. E.g. a
        // snapshot of 3 marketing entries with 2 logged during upload: the list holds 5, and
        // clearing 3 leaves the 2 new ones.
        sMarketingBlockList.subList(0, marketingBlockCount).clear();
        sMaterialList.subList(0, materialCount).clear();
        sPrivilegeList.subList(0, privilegeCount).clear();
    }

    static synchronized void clearCommonRecords(int count) {
        // Same rule: a count above the current size throws.
        sCommonList.subList(0, count).clear();
    }
}

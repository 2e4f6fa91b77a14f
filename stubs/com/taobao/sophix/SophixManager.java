package com.taobao.sophix;

/**
 * Stand-in for Alibaba's Sophix hot-fix manager: counts the patch queries, loads nothing. Only the
 * members the app calls.
 */
public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private int mQueryCount;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        mQueryCount++;
    }

    public int getQueryCount() {
        return mQueryCount;
    }
}

/*
 * Adds a view count and a long cover id to the marketing block counts.
 */
package com.melveto.android.track.model;

/**
 * 素材统计，cover是被统计的素材
 */
public class MaterialStatistic extends MarketingBlockStatistic {
    private int view;
    private long cover;

    public MaterialStatistic(int uv, int pv, int click, int view, long cover) {
        super(uv, pv, click);
        this.view = view;
        this.cover = cover;
    }

    /**
     * The key is the cover id alone, e.g. cover 42 gives "42" whatever the counts are; the
     * inherited key field is ignored.
     */
    @Override
    public String getKey() {
        return String.valueOf(cover);
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public long getCover() {
        return cover;
    }
}

/*
 * Wraps a single image URL, e.g. the one ADHelper loads with Glide.
 */
package com.melveto.android.api.model;

/**
 * 图片
 */
public class Image {
    private String url;

    public String getUrl() {
        return url;
    }
}

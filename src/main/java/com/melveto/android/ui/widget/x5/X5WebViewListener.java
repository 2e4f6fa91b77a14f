/*
 * Callbacks X5WebView makes to its host for page titles, file uploads and status bar color
 * changes.
 */
package com.melveto.android.ui.widget.x5;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * X5WebView的页面回调
 */
public interface X5WebViewListener {
    void onReceiveTitle(String title);

    /**
     * X5WebView passes one of the two callbacks and null for the other, depending on which chooser
     * path the page used.
     */
    void onUploadFile(String[] acceptTypes, ValueCallback<Uri> uploadValueCallback, ValueCallback<Uri[]> uploadValuesCallback);

    void changeStatusBarColor(String color);
}

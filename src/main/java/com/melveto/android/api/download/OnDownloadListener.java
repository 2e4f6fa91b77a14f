/*
 * DownloadHelper calls onProcessing for each new percentage, then onSuccess with the file's
 * absolute path, or onFailure.
 */
package com.melveto.android.api.download;

/**
 * 下载进度和结果，在主线程回调
 */
public interface OnDownloadListener {
    void onProcessing(int progress);

    void onSuccess(String filePath);

    void onFailure();
}

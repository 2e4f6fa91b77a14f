/*
 * Downloads one URL per call on OkHttp's background threads into dirPath, naming the file from the
 * URL, and reports back through OnDownloadListener. Every callback is posted to the main thread.
 * Progress percentages arrive while bytes come in, then success with the absolute path, or failure
 * for a network error, a non-2xx status or a write error.
 */
package com.melveto.android.api.download;

import android.os.Handler;
import android.os.Looper;

import com.melveto.android.log.Logger;
import com.melveto.android.utils.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到指定目录，文件名取自链接，进度0到100
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";

    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Posts listener calls to the main looper, since OkHttp callbacks run on its own threads.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DownloadHelper() {
    }

    private static class SingletonHolder {
        private static final DownloadHelper INSTANCE = new DownloadHelper();
    }

    public static DownloadHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void download(String url, String dirPath, OnDownloadListener listener) {
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, e);
                mMainHandler.post(listener::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An existing file with the same name is overwritten.
                File file = new File(dirPath, UrlUtils.getFilenameFromUrl(url));
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed: " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                            done += read;
                            // e.g. with total 20000 and full 8192-byte reads, progress is 40, then
                            // 81, then 100. With an unknown length every value is -1, equal to the
                            // starting value, so no progress is posted.
                            int progress = total > 0 ? (int) (done * 100 / total) : -1;
                            // Each percentage is posted once, not once per buffer.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mMainHandler.post(() -> listener.onProcessing(progress));
                            }
                        }
                    }
                    mMainHandler.post(() -> listener.onSuccess(file.getAbsolutePath()));
                } catch (IOException e) {
                    // Reuses the failure path, so the listener gets onFailure on the main thread.
                    onFailure(call, e);
                }
            }
        });
    }
}

/*
 * Immutable download state; the private constructor means only the nested Processing, Success and
 * Failure classes create it, each fixing its own status.
 */
package com.melveto.android.api.download;

/**
 * 下载状态
 */
public class DownloadResult {
    public enum Status {
        PROCESSING,
        SUCCESS,
        FAILURE
    }

    private final Status status;
    /**
     * Set only by Processing; the other states store 0.
     */
    private final int progress;
    private final String filePath;

    private DownloadResult(Status status, int progress, String filePath) {
        this.status = status;
        this.progress = progress;
        this.filePath = filePath;
    }

    public Status getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public static class Processing extends DownloadResult {
        public Processing(int progress) {
            super(Status.PROCESSING, progress, null);
        }
    }

    public static class Success extends DownloadResult {
        public Success(String filePath) {
            // Only Success sets a file path; the other states store null.
            super(Status.SUCCESS, 0, filePath);
        }
    }

    public static class Failure extends DownloadResult {
        public Failure() {
            super(Status.FAILURE, 0, null);
        }
    }
}

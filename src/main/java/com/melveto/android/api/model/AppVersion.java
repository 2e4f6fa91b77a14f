/*
 * A version record from the server with version and hotfix codes, texts, update and download types
 * and two URLs, all read through getters.
 */
package com.melveto.android.api.model;

/**
 * 应用版本
 */
public class AppVersion {
    private int versionCode;
    private int hotfixCode;
    private String title;
    private String description;
    //1 可取消的更新
    private int updateType;
    //1 下载安装包，2 打开更新地址
    private int downloadType;
    /**
     * Going by the type values above, downloadUrl goes with downloadType 1 and updateUrl with 2.
     */
    private String downloadUrl;
    private String updateUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public int getHotfixCode() {
        return hotfixCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getUpdateType() {
        return updateType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}

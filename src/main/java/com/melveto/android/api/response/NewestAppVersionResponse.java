/*
 * Response wrapping one AppVersion object, returned directly by its only getter.
 */
package com.melveto.android.api.response;

import com.melveto.android.api.model.AppVersion;

/**
 * 获取最新版本号
 */
public class NewestAppVersionResponse extends BaseResponse {
    private AppVersion appVersion;

    public AppVersion getAppVersion() {
        return appVersion;
    }
}

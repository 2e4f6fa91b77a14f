package com.melveto.android.api.request;

/**
 * 获取最新版本号
 */
public class NewestAppVersionRequest extends BaseRequest {
}

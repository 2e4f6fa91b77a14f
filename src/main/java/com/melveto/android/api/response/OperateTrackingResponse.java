package com.melveto.android.api.response;

/**
 * 操作统计上传
 */
public class OperateTrackingResponse extends BaseResponse {
}

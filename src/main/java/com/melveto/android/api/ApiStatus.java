/*
 * Request states carried by ApiResult; each nested ApiResult subclass fixes one.
 */
package com.melveto.android.api;

public enum ApiStatus {
    LOADING,
    REFRESHING,
    SUCCESS,
    EMPTY,
    LOAD_MORE,
    LOAD_END,
    ERROR
}

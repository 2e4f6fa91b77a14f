/*
 * Enumerates the MMKV storage categories; COMMON is the only one declared.
 */
package com.melveto.android.utils.mmkv;

/**
 * MMKV存储的分类
 */
public enum MMKVType {
    COMMON
}

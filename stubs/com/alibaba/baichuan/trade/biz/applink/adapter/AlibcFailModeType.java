package com.alibaba.baichuan.trade.biz.applink.adapter;

/**
 * Stand-in for Baichuan's fallback when the native page fails to open.
 */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}

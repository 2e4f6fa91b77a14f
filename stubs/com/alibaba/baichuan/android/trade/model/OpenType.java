package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Baichuan's page open types.
 */
public enum OpenType {
    Native
}

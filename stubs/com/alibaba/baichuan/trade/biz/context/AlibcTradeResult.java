package com.alibaba.baichuan.trade.biz.context;

/**
 * Stand-in for Baichuan's trade result.
 */
public class AlibcTradeResult {
}

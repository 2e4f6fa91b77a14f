/*
 * Reports whether a key is a first-of-the-day unique visit: each public check prefixes the key
 * with its category, and the synchronized helper adds date plus key to one shared static set.
 */
package com.melveto.android.track.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 判断一条记录是否计为当天的独立访问：每个key每天只计一次
 */
public class TraceUtils {
    private static final Set<String> sCountedKeys = new HashSet<>();

    public static boolean isMarketingBlockUv(String key) {
        return countOnce("marketing_block_" + key);
    }

    public static boolean isMaterialUv(String key) {
        return countOnce("material_" + key);
    }

    public static boolean isPrivilegeUv(String key) {
        return countOnce("privilege_" + key);
    }

    private static synchronized boolean countOnce(String key) {
        // Formatting the date on every call keys each entry by the current day, so a key counted
        // yesterday counts again today.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Set.add returns false for an entry already present, so only the first call per day
        // returns true.
        return sCountedKeys.add(today + "_" + key);
    }
}

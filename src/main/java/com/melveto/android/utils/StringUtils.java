/*
 * String helpers: a null-or-empty check and a readable byte size.
 */
package com.melveto.android.utils;

import java.text.DecimalFormat;

/**
 * 字符串工具
 */
public class StringUtils {
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * 字节数格式化为带单位的大小，如 0 B、1.5 KB
     */
    public static String formatSize(double size) {
        int unit = 0;
        // Divides by 1024 until below 1024 or at GB; e.g. 1536 becomes 1.5 KB, and 5 TB stays in
        // GB as 5120 GB.
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // The 0.## pattern prints up to two decimals and drops trailing zeros, e.g. 1.0 prints as
        // 1.
        return new DecimalFormat("0.##").format(size) + " " + SIZE_UNITS[unit];
    }
}

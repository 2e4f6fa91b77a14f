/*
 * Null-safe checks for mainland China mobile numbers and email addresses.
 */
package com.melveto.android.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    //中国大陆手机号
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhone(String s) {
        // PHONE takes exactly 11 digits: 1, then a digit from 3 to 9, then nine more digits.
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}

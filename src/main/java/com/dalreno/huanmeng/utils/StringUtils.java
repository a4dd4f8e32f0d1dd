/*
 * Two string predicates that accept null: a mobile-number pattern check and a blank check.
 */
package com.dalreno.huanmeng.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * 验证手机号：11位，以13-19开头
     */
    public static boolean isMobileNO(String mobile) {
        if (mobile == null) {
            return false;
        }
        // matches tests the whole string, so a number with spaces, a leading + or a country code
        // fails even when its digits fit.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断字符串是否为null或全为空白字符
     */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        // An empty string has no non-whitespace character, so it counts as blank.
        return true;
    }
}

/*
 * String helpers: a presence check, phone and password rules, and the current time as text.
 */
package com.talnetor.education.sakura.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具。
 */
public class StringUtils {

    /**
     * 注意：有内容（非 null、非空串）时返回 true，所有调用处都按此含义使用。
     */
    public static boolean isNull(String text) {
        return text != null && text.length() > 0;
    }

    /**
     * 手机号：1 开头的 11 位数字。
     */
    public static boolean isMobile(String phone) {
        // matches needs the whole string to fit, e.g. "12345678901" passes, a number with a "+"
        // prefix fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 密码：6-18 位。
     */
    public static boolean isPwd(String pwd) {
        // Bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 18;
    }

    public static String getNowTime() {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

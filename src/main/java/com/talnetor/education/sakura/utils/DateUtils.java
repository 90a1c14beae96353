/*
 * Static helpers that turn times into display text: the current timestamp, a second count as mm:ss
 * or hh:mm:ss, and a past timestamp as a relative Chinese phrase. The constructor throws, so the
 * class is used only statically.
 */
package com.talnetor.education.sakura.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static final int MINUTE_SECOND = 60;
    private static final int HOUR_SECOND = 3600;

    private DateUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取当前时间
     */
    public static String getNow() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }

    /**
     * 根据秒数返回 &nbsp;00:00:00 样式的时间
     */
    public static String getTimeStrBySecond(int second) {
        String str;
        if (second <= 0) {
            str = "00:00";
        } else {
            String pre;
            // Example: 3725 gives hour 1 and leaves 125, then min 2 and second 5, so the result is
            // 01:02:05; 59 gives 00:59.
            int hour = second / HOUR_SECOND;
            if (hour > 0) {
                second -= hour * HOUR_SECOND;
            }
            int min = second / MINUTE_SECOND;
            if (min > 0) {
                second -= min * MINUTE_SECOND;

            }


            // Hours appear only when nonzero and are zero-padded below 10; 100 hours print as
            // "100:".
            if (hour == 0) {
                pre = "";
            } else if (hour >= 10) {
                pre = hour + ":";
            } else {
                pre = "0" + hour + ":";
            }

            pre += min >= 10 ? min + "" : "0" + min;
            pre += ":";
            pre += second >= 10 ? second + "" : "0" + second;
            str = pre;
        }
        return str;
    }

    /**
     * 获取刚刚，xx天前,xx分钟前,xx小时前
     */
    public static String getShowTimes(String time) {

        SimpleDateFormat dfs = new SimpleDateFormat("yyyy/M/d HH:mm:ss");

        long between = 0;

        try {
            Date begin = dfs.parse(time);

            // Formatting and reparsing now gives both dates the pattern's whole-second precision.
            Date end = dfs.parse(dfs.format(System.currentTimeMillis()));

            between = (end.getTime() - begin.getTime());

            // 得到两者的毫秒数
        } catch (Exception ex) {

            // On a parse failure between stays 0, so the method returns 刚刚.
            ex.printStackTrace();
        }
        long day = between / (24 * 60 * 60 * 1000);

        // Each unit is the remainder after the larger ones: 90,061,000 ms gives day 1, hour 1, min
        // 1, s 1.
        long hour = (between / (60 * 60 * 1000) - day * 24);

        long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);

        long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        String showtime = "";

        // Seven or more days show the date part with slashes turned to dashes, and one to six days
        // show N天前. Anything shorter shows hours, minutes or 刚刚; a future time makes between
        // negative and also yields 刚刚.
        if (day >= 30) {
            showtime = time.split(" ")[0].replace('/', '-');
        } else if (day >= 1 && day < 30) {
            if (day > 6) {
                showtime = time.split(" ")[0].replace('/', '-');
            } else {
                showtime = day + "天前";
            }

        } else {

            if (hour >= 1)

                showtime = hour + "小时前";

            else {

                if (min >= 1)

                    showtime = min + "分钟前";

                else

                    showtime = "刚刚";

            }
        }
        return showtime;

    }


}

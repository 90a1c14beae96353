/*
 * Reads screen width and height in pixels from display metrics and converts dp to pixels.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具。
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp, Context context) {
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28, at density 1.5 gives 15.5, cast to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Error logging behind a global switch that starts on; setDebug(false) silences later e calls, and
 * String.valueOf turns a null message into "null".
 */
package com.talnetor.education.sakura.utils;

import android.util.Log;

/**
 * 日志工具：setDebug(false) 关闭输出。
 */
public class LogUtils {
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

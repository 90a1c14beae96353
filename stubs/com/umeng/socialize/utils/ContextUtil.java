/*
 * Stand-in for Umeng's ContextUtil: the package name of the app that started the SDK
 * (UMShareAPI.get hands it the context).
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}

/*
 * Returns the Android ID from secure settings, substituting an empty string when the system gives
 * null so callers never receive null.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识。
 */
public class DevicesUtils {

    public static String getDevicesId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

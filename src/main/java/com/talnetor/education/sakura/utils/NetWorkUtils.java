/*
 * Checks connectivity through the active network: false when the connectivity service or active
 * network is missing, otherwise that network's connected state.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具。
 */
public class NetWorkUtils {

    public static boolean networkIsAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

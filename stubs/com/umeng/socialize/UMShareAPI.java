/*
 * Stand-in for Umeng's UMShareAPI (com.umeng.socialize), the sign-in and share service, which is
 * not rebuilt here. getPlatformInfo signs in with a WeChat identity fixed for this install and
 * answers with the keys the platform gives: uid, openid, unionid, access_token, name, iconurl ...
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    /** What ShareAction shared: platform and link. */
    public final List<String> shared = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        ContextUtil.setContext(context);
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Map<String, String> map = new HashMap<>();
        String openid = "wx_" + (device == null ? "device" : device);
        map.put("uid", openid);
        map.put("openid", openid);
        map.put("unionid", "union_" + openid);
        map.put("access_token", UUID.randomUUID().toString());
        map.put("refresh_token", UUID.randomUUID().toString());
        map.put("expires_in", "7200");
        map.put("name", "微信用户");
        map.put("gender", "");
        map.put("iconurl", "");
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, map);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

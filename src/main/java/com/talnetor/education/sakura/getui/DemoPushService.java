/*
 * A Service with no binding interface: onBind returns null, so a client that binds receives no
 * IBinder.
 */
package com.talnetor.education.sakura.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，交给 PushManager.initialize 使用。
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

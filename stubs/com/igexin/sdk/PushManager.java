/*
 * Stand-in for the GeTui push SDK's PushManager (com.igexin.sdk), which is not rebuilt here. Once
 * initialized and given an intent service, it hands that service a client id for this install, and
 * deliver() hands it a payload as a transparent message, as the SDK does when a push arrives.
 */
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> serviceClass;
    private Context context;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        this.context = context.getApplicationContext();
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        serviceClass = service;
        if (this.context != null) {
            newService().onReceiveClientId(this.context, clientId);
        }
    }

    /**
     * A push with this payload arrives (called by a run or a test).
     */
    public void deliver(byte[] payload) {
        newService().onReceiveMessageData(context, new GTTransmitMessage(payload));
    }

    private GTIntentService newService() {
        try {
            return serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

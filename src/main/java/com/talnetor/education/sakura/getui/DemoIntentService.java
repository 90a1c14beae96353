/*
 * Receives callbacks from the Getui push SDK. When a client id arrives, it is sent to the server
 * together with this device's key. Pass-through payloads are decoded to text and posted on
 * EventBus as a GeTuiMessage with action GT_MSG. The remaining callbacks do nothing.
 */
package com.talnetor.education.sakura.getui;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DevicesUtils;
import com.talnetor.education.sakura.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 */
public class DemoIntentService extends GTIntentService {

    /**
     * Created in the constructor so that every callback on this service uses the same Http
     * instance.
     */
    private Http http;
    private String TAG = "DemoIntentService->";

    public DemoIntentService() {
        http = new Http();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e(TAG, "onReceiveClientId():" + "clientid = " + clientid);
        // The device key from DevicesUtils is sent along with the client id, so the server can
        // link the push client to this device.
        String deviceskey = DevicesUtils.getDevicesId(context);
        http.addTokenid(clientid, deviceskey);
    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Decodes the payload bytes with the platform's default charset.
        String data = new String(payload);
        LogUtils.e(TAG, "透传消息:" + data);
        BaseMessage message = new GeTuiMessage();
        message.action = GeTuiMessage.GT_MSG;
        // The payload text travels in the isok field, and subscribers tell these events apart by
        // the action value.
        message.isok = data;
        EventBus.getDefault().post(message);
    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }


    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }


    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}

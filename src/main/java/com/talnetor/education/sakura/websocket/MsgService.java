/*
 * Runs a bound Android service that holds one WebSocket chat connection for the app. A client
 * binds, gets the service through MsgBinder.getService, calls startSocket with a user id, a
 * timestamp and a LoginCallBack, and then sends raw JSON frames through sendMessage with a
 * SendCallBack. Server replies are parsed in onTextMessage and routed by their msgtype field,
 * either to the callback registered last or to an app-local broadcast carrying the JSON under the
 * extra "message". The connection object is created in onCreate and disconnected in onDestroy, and
 * sendMessage relies on startSocket having connected it first.
 */
package com.talnetor.education.sakura.websocket;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.talnetor.education.sakura.utils.LogUtils;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgService extends Service {


    /**
     * Created once in onCreate. startSocket connects it, and onOpen and sendMessage write to it,
     * so all of them share this one instance.
     */
    private WebSocketConnection mConnection;

    //自定义广播的Intent
    private Intent intent = new Intent("com.example.communication.RECEIVER");

    private boolean flag = false; //判断是否连接成功
    private final IBinder binder = new MsgBinder();//中间人角色
    /**
     * Only the latest callbacks are kept. Each startSocket or sendMessage call overwrites these,
     * so a reply to an earlier request reaches whichever callback was registered last.
     */
    public LoginCallBack mLoginCallBack;
    public SendCallBack mSendCallBack;

    /**
     * success receives the reply's msg text. failed receives operationId and msg, and onClose also
     * calls failed with an empty id and the close reason.
     */
    public interface LoginCallBack {
        void success(String operationId);

        void failed(String operationId, String msg);
    }

    /**
     * What arrives in each parameter depends on the reply type. talk passes operationId and msg,
     * load passes result and message, and read passes message, or the success value with message.
     */
    public interface SendCallBack {
        void success(String msg);

        void failed(String code, String msg);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    //用于返回MsgService来与Service绑定
    public class MsgBinder extends Binder {

        public MsgService getService() {
            return MsgService.this;
        }
    }


    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        LogUtils.e("绑定服务", "_____________________");
        return super.bindService(service, conn, flags);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        // Only this app's receivers get the chat broadcasts.
        intent.setPackage(getPackageName());
        // A fresh connection that is not yet connected; it only opens when startSocket is called.
        mConnection = new WebSocketConnection();
        LogUtils.e("启动服务", "_____________________");

        super.onCreate();
    }

    //开启WebSocket连接
    public void startSocket(String userId, String nowDate, LoginCallBack mLoginCallBack) {
        this.mLoginCallBack = mLoginCallBack;
        // The online login frame. Only fromuserid and timespan vary, the other fields are empty
        // strings, and operationId is fixed at "01". It is built before connecting and captured by
        // onOpen, which sends it once the socket is open.
        final JSONObject json = new JSONObject();
        try {
            json.put("serviceid", "");
            json.put("msgtype", "online");
            json.put("fromuserid", userId);
            json.put("timespan", nowDate);
            json.put("groupid", "");
            json.put("msgcontent", "");
            json.put("operationId", "01");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //创建WebSocket连接
        try {
            // The server URL comes from the system property sakura.chat.url, with a built-in
            // default when the property is unset. Results arrive later on the handler callbacks
            // below, not from this call.
            mConnection.connect(System.getProperty("sakura.chat.url", "ws://203.0.113.10:8089"), new WebSocketHandler() {
                @Override
                public void onOpen() {
                    if (!flag) {
                        LogUtils.e("MsgService.onOpen()->", "打开");
                        mConnection.sendTextMessage(json.toString());
                    }
                }

                @Override
                public void onTextMessage(String payload) {
                    String msgtype;
                    String success;
                    String operationId;
                    String msg;
                    try {
                        // Every frame is parsed as JSON. A frame without msgtype, or one missing
                        // any field its branch reads, throws JSONException. That exception is
                        // caught below and only logged, so no callback fires for that frame.
                        JSONObject jsonObject = new JSONObject(payload);
                        //返回数据消息类型
                        msgtype = jsonObject.getString("msgtype");
                        LogUtils.e("MsgService.onTextMessage()->", jsonObject.toString());
                        // msgtype values not matched by a case are ignored.
                        switch (msgtype) {
                            //注册返回格式
                            case "online":
                                success = jsonObject.getString("success");
                                operationId = jsonObject.getString("operationId");
                                msg = jsonObject.getString("msg");
                                if (mLoginCallBack != null) {
                                    // For online, a success value of "0" counts as success, and
                                    // any other value goes to failed.
                                    if ("0".equals(success)) {
                                        mLoginCallBack.success(msg);
                                    } else {
                                        mLoginCallBack.failed(operationId, msg);
                                    }
                                }


                                break;
                            case "load":
                                success = jsonObject.getString("success");
                                operationId = jsonObject.getString("operationId");
                                msg = jsonObject.getString("msg");
                                success = jsonObject.getString("success");
                                String message = jsonObject.getString("message");
                                String result = jsonObject.getString("result");
                                // Example: {"success":"0","result":"r",...} calls success("r"),
                                // and any other success value calls failed(result, message). All
                                // five fields read above must be present, or the whole frame is
                                // dropped by the exception.
                                if (mSendCallBack != null) {
                                    if ("0".equals(success)) {
                                        mSendCallBack.success(result);
                                    } else {
                                        mSendCallBack.failed(result, message);
                                    }
                                }
                                break;

                            case "read":
                                LogUtils.e("读取消息回执", jsonObject.toString());

                                success = jsonObject.getString("success");
                                message = jsonObject.getString("message");
                                if (mSendCallBack != null) {
                                    // Unlike the other branches, read treats "1" as success.
                                    if ("1".equals(success)) {
                                        mSendCallBack.success(message);
                                    } else {
                                        mSendCallBack.failed(success, message);
                                    }
                                }
                                break;

                            //收到消息
                            case "recieve":
                                LogUtils.e("recieve", payload);
                                //接受到消息解析以后通过intent发送
                                intent.putExtra("message", jsonObject.toString());
                                sendBroadcast(intent);

                                break;
                            case "talk":     //发送消息返回格式
                                success = jsonObject.getString("success");
                                operationId = jsonObject.getString("operationId");
                                msg = jsonObject.getString("msg");
                                if (mSendCallBack != null) {
                                    // On success the callback gets operationId rather than msg.
                                    if ("0".equals(success)) {
                                        mSendCallBack.success(operationId);
                                    } else {
                                        mSendCallBack.failed(operationId, msg);
                                    }
                                }

                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void onClose(int code, String reason) {
                    if (mLoginCallBack != null) {

                        mLoginCallBack.failed("", reason);
                    }
                    // The extra here holds a map's toString rather than JSON, so receivers can
                    // tell this close notice apart from chat messages only by its content.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("MsgService.onClose()", "WebSocket关闭");
                    intent.putExtra("message", map.toString());
                    sendBroadcast(intent);
                }

            });
        } catch (WebSocketException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the caller's string as it is, so it must already be a complete frame the server
     * accepts. The callback replaces any earlier one.
     */
    public void sendMessage(String message, SendCallBack mSendCallBack) {
        this.mSendCallBack = mSendCallBack;
        mConnection.sendTextMessage(message);
    }

    @Override
    public void onDestroy() {
        LogUtils.e("——————", "服务关闭");
        super.onDestroy();
        mConnection.disconnect();
    }
}

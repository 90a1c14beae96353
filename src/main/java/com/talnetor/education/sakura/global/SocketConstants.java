/*
 * Holds the type strings for socket messages: joining and leaving a group, read and received
 * receipts, outgoing and incoming messages, and load; SEND_MESSAGE carries the value "talk".
 */
package com.talnetor.education.sakura.global;

public class SocketConstants {

    /**
     * 进群
     */
    public static final String ONLINE = "online";
    /**
     * 退群
     */
    public static final String OFFLINE = "offline";

    /**
     * 已读
     */
    public static final String READ = "read";
    /**
     * 后台已收到消息
     */
    public static final String RECIEVE = "recieve";
    /**
     * 发送消息
     */
    public static final String SEND_MESSAGE = "talk";
    /**
     * 接收消息
     */
    public static final String SERVICE = "service";

    public static final String LOAD = "load";


}

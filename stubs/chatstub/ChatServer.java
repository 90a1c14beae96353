/*
 * Stand-in for the chat server behind websocket/MsgService, which can't be had. A WebSocket server
 * on this machine (Java-WebSocket) speaking MsgService's JSON frames: "online" signs a user in,
 * "talk" is acknowledged to the sender (success / operationId) and relayed to the other signed-in
 * users as "recieve", "load" answers a service's history, "read" is acknowledged.
 * Run: java -cp <class path> chatstub.ChatServer [port]   (the app's address: -Dsakura.chat.url)
 */
package chatstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatServer extends WebSocketServer {
    /** connection -> signed-in user id */
    public final Map<WebSocket, String> online = new ConcurrentHashMap<>();
    /** service (case) id -> its "talk" frames */
    public final Map<String, List<JsonObject>> history = new HashMap<>();

    public ChatServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new ChatServer(port).start();
        System.out.println("chat stand-in on 127.0.0.1:" + port);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        online.remove(conn);
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        JsonObject in = new JsonParser().parse(text).getAsJsonObject();
        String type = in.get("msgtype").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("msgtype", type);
        out.addProperty("operationId", in.has("operationId") ? in.get("operationId").getAsString() : "");
        String success = "0";
        String msg = "ok";
        switch (type) {
            case "online":
                online.put(conn, in.get("fromuserid").getAsString());
                msg = "上线成功";
                break;
            case "talk":
                if (!in.get("fromuserid").getAsString().equals(online.get(conn))) {
                    success = "1";
                    msg = "未上线";
                    break;
                }
                history.computeIfAbsent(in.get("serviceid").getAsString(), k -> new ArrayList<>()).add(in);
                msg = "发送成功";
                JsonObject relay = in.deepCopy();
                relay.addProperty("msgtype", "recieve");
                for (Map.Entry<WebSocket, String> e : online.entrySet()) {
                    if (!e.getValue().equals(online.get(conn))) {
                        e.getKey().send(relay.toString());
                    }
                }
                break;
            case "load":
                JsonArray result = new JsonArray();
                for (JsonObject talk : history.getOrDefault(in.get("serviceid").getAsString(), new ArrayList<JsonObject>())) {
                    result.add(talk);
                }
                out.addProperty("result", result.toString());
                break;
            case "read":
                success = "1";
                msg = "已读";
                break;
            default:
                success = "1";
                msg = "unknown msgtype";
        }
        out.addProperty("success", success);
        out.addProperty("msg", msg);
        out.addProperty("message", msg);
        conn.send(out.toString());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}

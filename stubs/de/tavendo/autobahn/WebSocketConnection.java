/*
 * Stand-in for autobahn-android's WebSocketConnection (de.tavendo.autobahn, not served), handing
 * the work to OkHttp's WebSocket; the handler hears of it on the main thread, as with autobahn.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {
    private static final int CONNECTION_LOST = 3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;

    public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        if (webSocket != null) {
            throw new WebSocketException("already connected");
        }
        webSocket = client.newWebSocket(new Request.Builder().url(wsUri).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(WebSocket socket, final String text) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(text);
                    }
                });
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket socket, final int code, final String reason) {
                // Passes on the WebSocket close code, such as 1000, whereas autobahn reports its
                // own small codes.
                closed(socket, handler, code, reason);
            }

            @Override
            public void onFailure(WebSocket socket, final Throwable t, Response response) {
                // Every failure gives 3 here, a refused first connection too, whereas autobahn
                // gives 2 when it cannot connect.
                closed(socket, handler, CONNECTION_LOST, String.valueOf(t.getMessage()));
            }
        });
    }

    private void closed(final WebSocket socket, final WebSocketHandler handler, final int code, final String reason) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (webSocket == socket) {
                    webSocket = null;
                }
                handler.onClose(code, reason);
            }
        });
    }

    public void sendTextMessage(String payload) {
        if (webSocket != null) {
            webSocket.send(payload);
        }
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, "");
            webSocket = null;
        }
    }
}

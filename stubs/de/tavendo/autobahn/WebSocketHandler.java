/*
 * Stand-in for autobahn-android's WebSocketHandler: the connection's events, on the main thread.
 */
package de.tavendo.autobahn;

public class WebSocketHandler {

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}

/*
 * Stand-in for autobahn-android's WebSocketException (de.tavendo.autobahn, not served).
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}

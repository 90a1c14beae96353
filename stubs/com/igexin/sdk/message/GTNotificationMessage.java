/*
 * Stand-in for the GeTui SDK's notification message (the app only names the type).
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}

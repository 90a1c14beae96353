/*
 * Adds nothing to BaseMessage; only its class tells it apart.
 */
package com.talnetor.education.sakura.message;

import com.talnetor.education.sakura.base.BaseMessage;

public class MessageA extends BaseMessage {
}

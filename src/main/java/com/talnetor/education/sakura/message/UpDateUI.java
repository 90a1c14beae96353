/*
 * BaseMessage subtype holding two public string constants and no fields.
 */
package com.talnetor.education.sakura.message;

import com.talnetor.education.sakura.base.BaseMessage;

public class UpDateUI extends BaseMessage {
    public static final String UP="up_ui";
    public static final String UP_TYPEB="up_ui_type_b";
}

/*
 * A serializable holder that exposes both code and msg as text, so 20009 is compared as a string.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;

/**
 * 重置密码应答：code 20009 表示已重置。
 */
public class ResetPWD implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

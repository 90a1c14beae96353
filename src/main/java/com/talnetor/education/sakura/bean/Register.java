/*
 * A serializable holder in which only code can be read.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;

/**
 * 注册应答：code 10000 成功，10001 已注册，10002 服务器异常。
 */
public class Register implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }
}

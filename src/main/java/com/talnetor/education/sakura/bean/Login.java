/*
 * A serializable holder in which only msg has a getter.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;

/**
 * 登录失败时的应答，msg 为服务器给出的原因。
 */
public class Login implements Serializable {
    private String code;
    private String success;
    private String msg;

    public String getMsg() {
        return msg;
    }
}

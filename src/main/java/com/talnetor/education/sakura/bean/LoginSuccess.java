/*
 * A serializable response holder whose nested user is serializable too, so the whole object can go
 * into an Intent or a Bundle. Here result is a single object, not a list as in most of the other
 * holders.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;

/**
 * 手机号登录成功的应答，result 为当前用户。
 */
public class LoginSuccess implements Serializable {
    private String code;
    private String success;
    private String msg;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Every user field, ID included, is text.
         */
        private String ID;
        private String NName;
        private String Head;
        private String Role;
        private String lxpg;

        public String getID() {
            return ID;
        }

        public String getNName() {
            return NName;
        }

        public String getHead() {
            return Head;
        }

        public String getRole() {
            return Role;
        }

        public String getLxpg() {
            return lxpg;
        }
    }
}

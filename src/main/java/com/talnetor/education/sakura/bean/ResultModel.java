/*
 * A generic serializable response; result is typed as Object, so its shape is left to whoever
 * reads it.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;

/**
 * 通用应答：code、success、msg，result 的结构由各接口决定。
 */
public class ResultModel implements Serializable {
    private String code;
    private String success;
    private String msg;
    private Object result;

    public String getCode() {
        return code;
    }

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }
}

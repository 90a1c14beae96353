/*
 * A response holder for an avatar upload. code and success are both readable as text, and the new
 * address is read from an entry's HeadURL.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 上传头像的应答：code 82000、success 0 时 HeadURL 为新头像地址。
 */
public class UpdateHead {
    private String code;
    private String success;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getSuccess() {
        return success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String HeadURL;

        public String getHeadURL() {
            return HeadURL;
        }
    }
}

/*
 * A response holder for a fan list. Each entry gives the fan's numeric id, avatar URL, name and
 * the istrue text.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 粉丝列表：IsTrue 为“是”表示已回关。
 */
public class GetUserAbout2 {
    private String code;
    private String success;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int Userid;
        private String userimageurl;
        /**
         * Lower-case istrue here, unlike IsTrue in GetUserAbout1.
         */
        private String istrue;
        private String UserName;

        public int getUserid() {
            return Userid;
        }

        public String getUserimageurl() {
            return userimageurl;
        }

        public String getIstrue() {
            return istrue;
        }

        public String getUserName() {
            return UserName;
        }
    }
}

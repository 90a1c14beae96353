/*
 * A response holder for a follow list. Each entry describes the followed user with
 * UserSee-prefixed fields for the id, avatar URL and name, plus istrue.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 关注列表。
 */
public class GetUserAbout3 {
    private String code;
    private String success;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The id is numeric, while the avatar and name are text.
         */
        private int UserSeeUserId;
        private String UserSeeUserimageurl;
        private String istrue;
        private String UserSeeUserName;

        public int getUserSeeUserId() {
            return UserSeeUserId;
        }

        public String getUserSeeUserimageurl() {
            return UserSeeUserimageurl;
        }

        public String getIstrue() {
            return istrue;
        }

        public String getUserSeeUserName() {
            return UserSeeUserName;
        }
    }
}

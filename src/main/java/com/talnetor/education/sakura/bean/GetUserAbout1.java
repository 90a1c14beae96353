/*
 * A response holder for one user's counts. Each result entry carries the article, fan and follow
 * counts as ints, and IsTrue as text.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 用户的文章数、粉丝数、关注数，以及查看者是否已关注（IsTrue 为“是”）。
 */
public class GetUserAbout1 {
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
        /**
         * The getter keeps the field's spelling, ArticleConut.
         */
        private int ArticleConut;
        private int FansCount;
        private int FollowCount;
        /**
         * Kept as text, not as a boolean.
         */
        private String IsTrue;

        public int getArticleConut() {
            return ArticleConut;
        }

        public int getFansCount() {
            return FansCount;
        }

        public int getFollowCount() {
            return FollowCount;
        }

        public String getIsTrue() {
            return IsTrue;
        }
    }
}

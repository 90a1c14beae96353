/*
 * A response holder with one entry per banner. Only result can be read; code, success and msg have
 * no getters.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 轮播图：Type 为位置（999 首页，998 社区），Img 图片，URL 点击后打开的网页。
 */
public class Banner {
    private String code;
    private String success;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String Type;
        private String Img;
        private String URL;

        public String getType() {
            return Type;
        }

        public String getImg() {
            return Img;
        }

        public String getURL() {
            return URL;
        }
    }
}

/*
 * The holder for the agreement text: a list of chapters, each with a title, a content string, and
 * a list of subsections that hold their own title and text.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 用户协议（assets/rules.json）：若干章节，每章可有若干小节。
 */
public class RulesBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String content;
        private List<SubsBean> subs;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<SubsBean> getSubs() {
            return subs;
        }

        /**
         * The innermost level of the nesting; it holds only two strings.
         */
        public static class SubsBean {
            private String subTitle;
            private String subContent;

            public String getSubTitle() {
                return subTitle;
            }

            public String getSubContent() {
                return subContent;
            }
        }
    }
}

/*
 * A response holder for solutions; each entry carries an id, acceptance time, service name,
 * content and type, all as text.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 业务的处理方案列表。
 */
public class SGXTSolutionBean {
    private String code;
    private String success;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String Id;
        /**
         * The time is kept as the string the server sends, and nothing here parses it.
         */
        private String AcceptanceTime;
        private String ServicesName;
        private String AcceptanceContent;
        private String AcceptanceType;

        public String getId() {
            return Id;
        }

        public String getAcceptanceTime() {
            return AcceptanceTime;
        }

        public String getServicesName() {
            return ServicesName;
        }

        public String getAcceptanceContent() {
            return AcceptanceContent;
        }

        public String getAcceptanceType() {
            return AcceptanceType;
        }
    }
}

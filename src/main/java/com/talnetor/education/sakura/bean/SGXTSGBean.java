/*
 * A response holder for managers; each entry pairs a ManagerId with a display name, both as text.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 可选的负责人（管理员）列表。
 */
public class SGXTSGBean {
    private String code;
    private String success;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String ManagerId;
        private String ManagerName;

        public String getManagerId() {
            return ManagerId;
        }

        public String getManagerName() {
            return ManagerName;
        }
    }
}

/*
 * A response holder with two list levels: result holds entries, and each entry holds a
 * StudentsArchive list of archive records.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * 学生档案列表（result[0].StudentsArchive）。
 */
public class SGXTStudentFile {
    private String code;
    private String success;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The records sit one level below result, so a reader indexes result first; an empty
         * result list has no first entry to read.
         */
        private List<StudentsArchiveBean> StudentsArchive;

        public List<StudentsArchiveBean> getStudentsArchive() {
            return StudentsArchive;
        }

        public static class StudentsArchiveBean {
            private String Id;
            /**
             * Every record field, the creation time included, is plain text that nothing here
             * parses.
             */
            private String Ctime;
            private String Character;
            private String GoQuestions;
            private String Limelight;
            private String Remark;

            public String getId() {
                return Id;
            }

            public String getCtime() {
                return Ctime;
            }

            public String getCharacter() {
                return Character;
            }

            public String getGoQuestions() {
                return GoQuestions;
            }

            public String getLimelight() {
                return Limelight;
            }

            public String getRemark() {
                return Remark;
            }
        }
    }
}

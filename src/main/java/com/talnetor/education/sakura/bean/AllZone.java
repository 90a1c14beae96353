/*
 * Data model for a zone listing. The top level holds msg, code and success as strings, plus a list
 * of ResultBean. Each ResultBean holds two lists, ygz and wgz, of zone items that share the same
 * six fields. Every class is a plain bean with getters and setters and no logic. Only the two item
 * types are Serializable, so only they can go into an Intent or Bundle as serializable extras.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;
import java.util.List;

public class AllZone {


    /**
     * 错误信息
     */
    private String msg;
    /**
     * 错误代码
     */
    private String code;
    /**
     * 是否成功
     */
    private String success;
    /**
     * The getter and setter pass this exact list object with no copy, so changes made through
     * either reference show in both; it stays null until set.
     */
    private List<ResultBean> result;
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * The two lists have identical item fields but are kept apart by type, YgzBean and WgzBean, so
     * code that handles both must copy or branch; ComGzBean carries the same fields plus a gz
     * flag.
     */
    public static class ResultBean {
        private List<YgzBean> ygz;
        private List<WgzBean> wgz;

        public List<YgzBean> getYgz() {
            return ygz;
        }

        public void setYgz(List<YgzBean> ygz) {
            this.ygz = ygz;
        }

        public List<WgzBean> getWgz() {
            return wgz;
        }

        public void setWgz(List<WgzBean> wgz) {
            this.wgz = wgz;
        }

        public static class YgzBean implements Serializable{
            /**
             * 专区编号
             */
            private int ID;
            /**
             * 名称
             */
            private String ZName;
            private String Img;
            private String ImgTitle;
            /**
             * Read through isIsDel, not isDel; the value is false until set.
             */
            private boolean IsDel;
            /**
             * An int that was never set is zero, so a missing count cannot be told apart from a
             * count of zero.
             */
            private int Count;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getZName() {
                return ZName;
            }

            public void setZName(String ZName) {
                this.ZName = ZName;
            }

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }

            public String getImgTitle() {
                return ImgTitle;
            }

            public void setImgTitle(String ImgTitle) {
                this.ImgTitle = ImgTitle;
            }

            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }
        }

        /**
         * Has the same field layout as YgzBean but is a separate class, so a list of one type
         * cannot be assigned to a list of the other.
         */
        public static class WgzBean implements Serializable{
            /**
             * 专区编号
             */
            private int ID;
            /**
             * 名称
             */
            private String ZName;
            private String Img;
            private String ImgTitle;
            private boolean IsDel;
            private int Count;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getZName() {
                return ZName;
            }

            public void setZName(String ZName) {
                this.ZName = ZName;
            }

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }

            public String getImgTitle() {
                return ImgTitle;
            }

            public void setImgTitle(String ImgTitle) {
                this.ImgTitle = ImgTitle;
            }

            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }
        }
    }
}

/*
 * Data model for a recommended list: msg, code and success as strings and a list of ResultBean
 * items. Each item has int IDs, a title and content, a creation time, an image with string sizes
 * and several fields typed only as Object. The classes are plain beans with no logic, and none of
 * them is Serializable, so items cannot be passed directly as serializable Intent extras.
 */
package com.talnetor.education.sakura.bean;

import java.util.List;

public class GetRecommend {

    /**
     * 返回信息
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
     * Stored and returned as the same list object, null until set.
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

    public static class ResultBean {
        private int ID;
        private int ZID;
        private int UID;
        private String Title;
        private String SContent;
        private String CTime;
        /**
         * Good, GoodCount, BrowseCount, BTime, State and NewsURL are typed Object, so each keeps
         * whatever type the parser gave, often null; GoodCount and BrowseCount are not ints, so a
         * count must be checked and converted before use.
         */
        private Object Good;
        private Object GoodCount;
        private Object BrowseCount;
        /**
         * An int that reads as zero when absent, so an order of zero cannot be told apart from no
         * order.
         */
        private int TopOrder;
        private Object BTime;
        private Object State;
        private String Img;
        private Object NewsURL;
        /**
         * Read through isIsDel; false unless set.
         */
        private boolean IsDel;
        /**
         * Width and height are strings here, unlike the double image sizes in ChaKanHuiTie's user
         * record, and must be parsed before any layout math.
         */
        private String ImgWeight;
        private String ImgHeight;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getZID() {
            return ZID;
        }

        public void setZID(int ZID) {
            this.ZID = ZID;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSContent() {
            return SContent;
        }

        public void setSContent(String SContent) {
            this.SContent = SContent;
        }

        public String getCTime() {
            return CTime;
        }

        public void setCTime(String CTime) {
            this.CTime = CTime;
        }

        public Object getGood() {
            return Good;
        }

        public void setGood(Object Good) {
            this.Good = Good;
        }

        public Object getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(Object GoodCount) {
            this.GoodCount = GoodCount;
        }

        public Object getBrowseCount() {
            return BrowseCount;
        }

        public void setBrowseCount(Object BrowseCount) {
            this.BrowseCount = BrowseCount;
        }

        public int getTopOrder() {
            return TopOrder;
        }

        public void setTopOrder(int TopOrder) {
            this.TopOrder = TopOrder;
        }

        public Object getBTime() {
            return BTime;
        }

        public void setBTime(Object BTime) {
            this.BTime = BTime;
        }

        public Object getState() {
            return State;
        }

        public void setState(Object State) {
            this.State = State;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        /**
         * Returns the Object unchanged; a caller that needs a link string must first check that it
         * is a String.
         */
        public Object getNewsURL() {
            return NewsURL;
        }

        public void setNewsURL(Object NewsURL) {
            this.NewsURL = NewsURL;
        }

        public boolean isIsDel() {
            return IsDel;
        }

        public void setIsDel(boolean IsDel) {
            this.IsDel = IsDel;
        }

        public String getImgWeight() {
            return ImgWeight;
        }

        public void setImgWeight(String ImgWeight) {
            this.ImgWeight = ImgWeight;
        }

        public String getImgHeight() {
            return ImgHeight;
        }

        public void setImgHeight(String ImgHeight) {
            this.ImgHeight = ImgHeight;
        }
    }
}

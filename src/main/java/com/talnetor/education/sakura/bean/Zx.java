package com.talnetor.education.sakura.bean;

import java.util.List;

/**
 * Response wrapper with the same code, success and msg text fields as SGXTHomeBean but a different
 * row type. These fields are Strings, so compare them with equals.
 */
public class Zx {

    private String code;
    private String success;
    private String msg;
    private List<ResultBean> result;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // result is printed by the list's own toString. ResultBean has no toString, so each row
        // appears as class name and hash, and a null result prints as null.
        return "Zx{" +
                "code='" + code + '\'' +
                ", success='" + success + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Unlike SGXTHomeBean.ResultBean, this row type is not Serializable, so Java serialization of
     * a row throws NotSerializableException.
     */
    public static class ResultBean {

        private String ID;
        private String State;
        private String Img;
        private String Title;
        private String UID;
        private String ZID;
        private String SContent;
        private String NewsURL;
        private String CTime;
        private String IsDel;
        private String Good;
        /**
         * Counts, sizes and order arrive as Strings. Parse them before arithmetic, and expect
         * NumberFormatException on null or non-numeric text.
         */
        private String GoodCount;
        private String BrowseCount;
        private String ImgWeight;
        private String ImgHeight;
        private String TopOrder;
        private String BTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getZID() {
            return ZID;
        }

        public void setZID(String ZID) {
            this.ZID = ZID;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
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

        public String getGood() {
            return Good;
        }

        public void setGood(String Good) {
            this.Good = Good;
        }

        public String getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(String GoodCount) {
            this.GoodCount = GoodCount;
        }

        public String getBrowseCount() {
            return BrowseCount;
        }

        public void setBrowseCount(String BrowseCount) {
            this.BrowseCount = BrowseCount;
        }

        public String getTopOrder() {
            return TopOrder;
        }

        public void setTopOrder(String TopOrder) {
            this.TopOrder = TopOrder;
        }

        public String getBTime() {
            return BTime;
        }

        public void setBTime(String BTime) {
            this.BTime = BTime;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getNewsURL() {
            return NewsURL;
        }

        public void setNewsURL(String NewsURL) {
            this.NewsURL = NewsURL;
        }

        public String getIsDel() {
            return IsDel;
        }

        public void setIsDel(String IsDel) {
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

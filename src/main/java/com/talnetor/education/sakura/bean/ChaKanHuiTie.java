/*
 * Data model for one response: msg, code and success kept as strings, and a list of ResultBean
 * entries. Each entry carries text fields, times kept as strings, two floor numbers, an image
 * string, a list of user records in FUIDInfoBean and a list of image records in ImgBean. All
 * classes are getter and setter beans with no logic or checks, so any parsing, ordering or
 * defaulting happens in the code that reads them.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable; of the classes here, only ResultBean is marked that way.
 */
public class ChaKanHuiTie {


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
     * Stored and returned as the same list object, with no copy; null until set.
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
     * Marked Serializable, so an entry can be passed in an Intent extra as a whole object.
     */
    public static class ResultBean implements Serializable{

        /**
         * Int fields such as this one read as zero when the response leaves them out.
         */
        private int ID;
        private String FContent;
        private int HFID;
        private String FName;
        /**
         * FCTime, CTime and BTime are held as raw strings; nothing here parses or compares them,
         * so any sort by time must parse them first.
         */
        private String FCTime;
        private String FFContent;
        private String CTime;
        private String BTime;
        private String NName;
        private String Head;
        /**
         * Floor and YYFloor are plain ints that default to zero, so zero also stands for a missing
         * value.
         */
        private int Floor;
        private int YYFloor;
        /**
         * A single image string, kept separate from the Img list of ImgBean records below.
         */
        private String FImg;
        /**
         * A list, not a single record, even though each FUIDInfoBean describes one user; callers
         * index into it and must handle a null or empty list.
         */
        private List<FUIDInfoBean> FUIDInfo;
        /**
         * getImg returns this list unchanged; it is null when absent and empty when the response
         * gives no images.
         */
        private List<ImgBean> Img;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getFContent() {
            return FContent;
        }

        public void setFContent(String FContent) {
            this.FContent = FContent;
        }

        public int getHFID() {
            return HFID;
        }

        public void setHFID(int HFID) {
            this.HFID = HFID;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFCTime() {
            return FCTime;
        }

        public void setFCTime(String FCTime) {
            this.FCTime = FCTime;
        }

        public String getFFContent() {
            return FFContent;
        }

        public void setFFContent(String FFContent) {
            this.FFContent = FFContent;
        }

        public String getCTime() {
            return CTime;
        }

        public void setCTime(String CTime) {
            this.CTime = CTime;
        }

        public String getBTime() {
            return BTime;
        }

        public void setBTime(String BTime) {
            this.BTime = BTime;
        }

        public String getNName() {
            return NName;
        }

        public void setNName(String NName) {
            this.NName = NName;
        }

        public String getHead() {
            return Head;
        }

        public void setHead(String Head) {
            this.Head = Head;
        }

        public int getFloor() {
            return Floor;
        }

        public void setFloor(int Floor) {
            this.Floor = Floor;
        }

        public int getYYFloor() {
            return YYFloor;
        }

        public void setYYFloor(int YYFloor) {
            this.YYFloor = YYFloor;
        }

        public String getFImg() {
            return FImg;
        }

        public void setFImg(String FImg) {
            this.FImg = FImg;
        }

        public List<FUIDInfoBean> getFUIDInfo() {
            return FUIDInfo;
        }

        public void setFUIDInfo(List<FUIDInfoBean> FUIDInfo) {
            this.FUIDInfo = FUIDInfo;
        }

        public List<ImgBean> getImg() {
            return Img;
        }

        public void setImg(List<ImgBean> Img) {
            this.Img = Img;
        }

        /**
         * Image record whose sizes are strings: weight holds the width and height holds the
         * height, so both need parsing, and Integer.parseInt throws on null or non-numeric text.
         */
        public static class ImgBean {
            /**
             * 帖子文件信息
             * 图片地址
             */
            private String imgUrl;
            /**
             * 图片宽度
             */
            private String weight;
            /**
             * 图片高度
             */
            private String height;
            /**
             * Artwork and its two size fields form a second image set, with sizes held as strings
             * just like imgUrl, weight and height.
             */
            private String Artwork;
            private String ArtworkImgHeight;
            /**
             * As with weight above, the Weight suffix names the width.
             */
            private String ArtworkImgWeight;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getArtwork() {
                return Artwork;
            }

            public void setArtwork(String Artwork) {
                this.Artwork = Artwork;
            }

            public String getArtworkImgHeight() {
                return ArtworkImgHeight;
            }

            public void setArtworkImgHeight(String ArtworkImgHeight) {
                this.ArtworkImgHeight = ArtworkImgHeight;
            }

            public String getArtworkImgWeight() {
                return ArtworkImgWeight;
            }

            public void setArtworkImgWeight(String ArtworkImgWeight) {
                this.ArtworkImgWeight = ArtworkImgWeight;
            }
        }

        /**
         * User record in which most identity and account fields are typed, but many location and
         * binding fields are Object, so they hold whatever the parser produced, often null, and
         * must be type-checked before any cast.
         */
        public static class FUIDInfoBean {


            /**
             * 用户编号
             */
            private int ID;
            /**
             * 用户账号
             */
            private String Phone;
            /**
             * 用户次级账号
             */
            private String EMail;
            /**
             * 用户密码
             */
            private String PWD;
            /**
             * 用户昵称
             */
            private String NName;
            /**
             * 用户头像
             */
            private String Head;
            /**
             * 创建时间
             */
            private String CTime;
            /**
             * 登录时间
             */
            private String LTime;
            /**
             * 用户状态
             */
            private String State;
            /**
             * 用户角色
             */
            private String Role;
            /**
             * 是否删除
             */
            private boolean IsDel;
            /**
             * 省
             */
            private Object Province;
            /**
             * 市
             */
            private Object City;
            /**
             * 图片宽
             */
            private double imgWeight;
            /**
             * 图片高
             */
            private double imgHeight;
            /**
             * 编号
             */
            private Object OpenId;
            /**
             * 酒店老师编号
             */
            private Object HotelNum;
            /**
             * 酒店老师名称
             */
            private Object HotelTeacher;
            /**
             * 酒店名称
             */
            private Object HotelName;
            /**
             * 学号
             */
            private Object UserNUM;
            /**
             * Typed Object like the fields around it, so no particular value type is fixed here.
             */
            private Object UserName;
            /**
             * 绑定省Id
             */
            private Object PositionId;
            /**
             * Typed Object, so a boolean, a number or a string can land here; check with
             * instanceof before use.
             */
            private Object IsCheckIn;
            /**
             * Also typed Object; getUnionid returns it unchanged.
             */
            private Object Unionid;

            /**
             * The getters and setters below only read and write the fields with no conversion, so
             * an Object value comes back in whatever type it was stored as.
             */
            public Object getPositionId() {
                return PositionId;
            }

            public void setPositionId(Object PositionId) {
                this.PositionId = PositionId;
            }

            public Object getIsCheckIn() {
                return IsCheckIn;
            }

            public void setIsCheckIn(Object IsCheckIn) {
                this.IsCheckIn = IsCheckIn;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getEMail() {
                return EMail;
            }

            public void setEMail(String EMail) {
                this.EMail = EMail;
            }

            public String getPWD() {
                return PWD;
            }

            public void setPWD(String PWD) {
                this.PWD = PWD;
            }

            public String getNName() {
                return NName;
            }

            public void setNName(String NName) {
                this.NName = NName;
            }

            public String getHead() {
                return Head;
            }

            public void setHead(String Head) {
                this.Head = Head;
            }

            public String getCTime() {
                return CTime;
            }

            public void setCTime(String CTime) {
                this.CTime = CTime;
            }

            public String getLTime() {
                return LTime;
            }

            public void setLTime(String LTime) {
                this.LTime = LTime;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getRole() {
                return Role;
            }

            public void setRole(String Role) {
                this.Role = Role;
            }

            /**
             * Named isIsDel because the field is IsDel; the value is false unless set.
             */
            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }

            /**
             * Unlike the string sizes in ImgBean, these sizes are doubles and default to 0.0 when
             * absent.
             */
            public double getImgWeight() {
                return imgWeight;
            }

            public void setImgWeight(double imgWeight) {
                this.imgWeight = imgWeight;
            }

            public double getImgHeight() {
                return imgHeight;
            }

            public void setImgHeight(double imgHeight) {
                this.imgHeight = imgHeight;
            }

            public Object getProvince() {
                return Province;
            }

            public void setProvince(Object Province) {
                this.Province = Province;
            }

            public Object getCity() {
                return City;
            }

            public void setCity(Object City) {
                this.City = City;
            }

            public Object getOpenId() {
                return OpenId;
            }

            public void setOpenId(Object OpenId) {
                this.OpenId = OpenId;
            }

            public Object getHotelNum() {
                return HotelNum;
            }

            public void setHotelNum(Object HotelNum) {
                this.HotelNum = HotelNum;
            }

            public Object getHotelTeacher() {
                return HotelTeacher;
            }

            public void setHotelTeacher(Object HotelTeacher) {
                this.HotelTeacher = HotelTeacher;
            }

            public Object getHotelName() {
                return HotelName;
            }

            public void setHotelName(Object HotelName) {
                this.HotelName = HotelName;
            }

            public Object getUserNUM() {
                return UserNUM;
            }

            public void setUserNUM(Object UserNUM) {
                this.UserNUM = UserNUM;
            }

            public Object getUserName() {
                return UserName;
            }

            public void setUserName(Object UserName) {
                this.UserName = UserName;
            }

            public Object getUnionid() {
                return Unionid;
            }

            public void setUnionid(Object Unionid) {
                this.Unionid = Unionid;
            }
        }
    }
}

/*
 * Holds a second response shape with the same three String status fields and a list of result
 * records. Those records, and their nested zone, user, good and image lists, match the records of
 * GetSendCardInfo. Each class is a mutable holder whose setters store references and whose getters
 * return them, with no validation or derived values. Two differences matter when moving data
 * between the two shapes: here UserInfoBean keeps imgWeight and imgHeight as doubles rather than
 * ints, and only ResultBean implements Serializable. Unset fields keep Java defaults: null for
 * references, 0 or 0.0 for numbers and false for booleans.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class does not implement Serializable, unlike GetSendCardInfo, so writing an instance
 * with standard Java object serialization throws NotSerializableException. Only its ResultBean
 * records are marked serializable.
 */
public class GetWWSDetails {

    private String msg;
    private String code;
    private String success;
    /**
     * Null until setResult runs. getResult hands back this same list reference, so callers share
     * it and can change it.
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
     * Implements Serializable while its nested types do not. Java serialization of a record
     * therefore succeeds only when FollowCardInfo holds null or a serializable value, and when
     * Img, ZoneInfo, UserInfo and Good are null or contain no elements. Any element present throws
     * NotSerializableException.
     */
    public static class ResultBean implements Serializable {

        private int ID;
        /**
         * Typed Object, so it accepts any value. Callers must check the runtime type before
         * casting it.
         */
        private Object FollowCardInfo;
        private String Title;
        private String SContent;
        /**
         * Ctime and BTime are raw strings, and no parsing or format check happens here.
         */
        private String Ctime;
        /**
         * Counts default to 0 when never set, which reads the same as a real zero count.
         */
        private int GoodCount;
        private int BrowseCount;
        private int TopOrder;
        private String BTime;
        private String State;
        private String NewsURL;
        private int FCount;
        /**
         * Img is private here, unlike the public Img field in the record of GetSendCardInfo, so
         * code must use getImg and setImg to reach it.
         */
        private List<ImgBean> Img;
        private List<ZoneInfoBean> ZoneInfo;
        private List<UserInfoBean> UserInfo;
        private List<GoodBean> Good;

        /**
         * ID defaults to 0 when never set, so a record filled without one cannot be told apart
         * from one whose ID really is 0.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public Object getFollowCardInfo() {
            return FollowCardInfo;
        }

        public void setFollowCardInfo(Object FollowCardInfo) {
            this.FollowCardInfo = FollowCardInfo;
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

        public String getCtime() {
            return Ctime;
        }

        public void setCtime(String Ctime) {
            this.Ctime = Ctime;
        }

        public int getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(int GoodCount) {
            this.GoodCount = GoodCount;
        }

        public int getBrowseCount() {
            return BrowseCount;
        }

        public void setBrowseCount(int BrowseCount) {
            this.BrowseCount = BrowseCount;
        }

        public int getTopOrder() {
            return TopOrder;
        }

        public void setTopOrder(int TopOrder) {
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

        public String getNewsURL() {
            return NewsURL;
        }

        public void setNewsURL(String NewsURL) {
            this.NewsURL = NewsURL;
        }

        public int getFCount() {
            return FCount;
        }

        public void setFCount(int FCount) {
            this.FCount = FCount;
        }

        /**
         * Returns the stored zone list reference, or null when it was never set.
         */
        public List<ZoneInfoBean> getZoneInfo() {
            return ZoneInfo;
        }

        public void setZoneInfo(List<ZoneInfoBean> ZoneInfo) {
            this.ZoneInfo = ZoneInfo;
        }

        public List<UserInfoBean> getUserInfo() {
            return UserInfo;
        }

        public void setUserInfo(List<UserInfoBean> UserInfo) {
            this.UserInfo = UserInfo;
        }

        public List<GoodBean> getGood() {
            return Good;
        }

        public void setGood(List<GoodBean> Good) {
            this.Good = Good;
        }

        /**
         * Returns the stored list itself, so null comes back if setImg was never called.
         */
        public List<ImgBean> getImg() {
            return Img;
        }

        /**
         * Stores the given reference without copying it, so later changes the caller makes to that
         * list show through getImg.
         */
        public void setImg(List<ImgBean> Img) {
            this.Img = Img;
        }

        /**
         * Has the same fields as the user entry of GetSendCardInfo, except that the image sizes
         * are doubles. Copying from this class to that one needs an explicit narrowing cast; for
         * example, 12.7 cast to int gives 12.
         */
        public static class UserInfoBean {

            private int ID;
            private String Phone;
            private String EMail;
            private String PWD;
            private String NName;
            private String Head;
            private String CTime;
            private String LTime;
            private String State;
            private String Role;
            private boolean IsDel;
            /**
             * Doubles default to 0.0 and can hold fractional sizes such as 1.5, which an int field
             * would lose.
             */
            private double imgWeight;
            private double imgHeight;
            /**
             * The Object-typed fields below read null until set and keep whatever runtime type was
             * stored.
             */
            private Object Province;
            private Object City;
            private Object OpenId;
            private Object HotelNum;
            private Object HotelTeacher;
            private Object HotelName;
            private Object UserNUM;
            private Object UserName;
            private Object Unionid;
            private Object PositionId;
            private Object IsCheckIn;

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
             * Named isIsDel because the is prefix is added to a field that already starts with Is.
             * It returns false until set.
             */
            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }

            public double getImgWeight() {
                return imgWeight;
            }

            /**
             * Accepts any double, including negative values, NaN and infinity, since no range
             * check is made.
             */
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
        }

        /**
         * Declares no constructor, so Java supplies a public no-argument one and every field
         * starts null. The sizes are strings that callers must parse themselves, guarding against
         * non-numeric text.
         */
        public static class ImgBean {

            private String imgUrl;
            private String weight;
            private String height;
            private String Artwork;
            private String ArtworkImgHeight;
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
         * Good entry with lowercase id and name fields. When unset, id defaults to 0 and name to
         * null.
         */
        public static class GoodBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }


        /**
         * Zone entry holding its own ID, separate from the record's ID, plus three strings and a
         * boolean flag.
         */
        public static class ZoneInfoBean {

            private int ID;
            private String ZName;
            private String Img;
            private String ImgTitle;
            /**
             * Defaults to false, so an unset IsDel reads the same through isIsDel as an explicit
             * false.
             */
            private boolean IsDel;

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

            /**
             * Img here is a single String, not a list, unlike the record's Img list of ImgBean
             * entries.
             */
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
        }

    }
}

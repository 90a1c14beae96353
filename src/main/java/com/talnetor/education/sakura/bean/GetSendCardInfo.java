/*
 * Holds a response made of three String status fields and a list of result records. Each record
 * carries scalar values and four nested lists of zone, user, good and image entries. Every class
 * here is a mutable data holder: values go in through setters and come back unchanged through
 * getters, with no validation, parsing or derived values. Setters and getters store and return the
 * same list and object references they are given, so a caller that changes a list it passed in, or
 * one it read back, also changes the bean. Unset fields keep Java defaults: null for strings,
 * lists and Object fields, 0 for ints and false for booleans.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and earlier serialized
 * forms then fail to read back with InvalidClassException.
 */
public class GetSendCardInfo implements Serializable{

    /**
     * The status fields are all Strings, so every value arrives as text and nothing here converts
     * or checks it.
     */
    private String msg;
    private String code;
    private String success;
    /**
     * Stays null until setResult is called, so readers must check for null as well as for an empty
     * list before iterating.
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

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it alters this
     * response.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One result record. It and its nested types all implement Serializable. Java serialization of
     * a record also walks its lists and its Object field, so every element and every
     * FollowCardInfo value must itself be serializable at run time, or writeObject throws
     * NotSerializableException.
     */
    public static class ResultBean implements Serializable{

        private int ID;
        /**
         * Typed Object, so any value can be stored here. Callers must test its runtime type before
         * casting, because a wrong cast fails with ClassCastException.
         */
        private Object FollowCardInfo;
        private String Title;
        private String SContent;
        /**
         * Time values in this class are kept as raw strings. Nothing here parses or checks their
         * format, so comparing or sorting them needs parsing elsewhere.
         */
        private String Ctime;
        /**
         * The count fields are plain ints. An unset count reads 0, the same as a real zero, and
         * any value from Integer.MIN_VALUE to Integer.MAX_VALUE, negatives included, is stored as
         * given.
         */
        private int GoodCount;
        private int BrowseCount;
        private int TopOrder;
        private String BTime;
        private String State;
        private String NewsURL;
        private int FCount;
        private List<ZoneInfoBean> ZoneInfo;
        private List<UserInfoBean> UserInfo;
        private List<GoodBean> Good;
        /**
         * Unlike the other fields, this list is public, so code can assign or read it directly
         * without going through setImg or getImg. Both routes reach the same field.
         */
        public List<ImgBean> Img;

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

        public List<ImgBean> getImg() {
            return Img;
        }

        /**
         * Replaces the whole list reference. Passing null clears it, and later getImg calls then
         * return null.
         */
        public void setImg(List<ImgBean> Img) {
            this.Img = Img;
        }

        /**
         * Zone entry of a record, with its own ID field that is separate from the record's ID.
         */
        public static class ZoneInfoBean implements Serializable{

            private int ID;
            private String ZName;
            private String Img;
            private String ImgTitle;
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

            /**
             * The boolean getter adds the is prefix to a field that already starts with Is, which
             * gives the name isIsDel. It returns false when the flag was never set.
             */
            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }
        }

        /**
         * User entry of a record. It holds string, int and boolean values plus many Object-typed
         * fields that accept any value.
         */
        public static class UserInfoBean implements Serializable{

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
             * Kept as an int here, so fractional sizes cannot be held. A value such as 1.5 would
             * have to be cut to 1 before setImgWeight accepts it.
             */
            private int imgWeight;
            private int imgHeight;
            /**
             * These Object fields read null until set, and each stored value keeps whatever
             * runtime type the setter was given.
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

            /**
             * Accessor order differs from field order. Java does not tie the two together, so
             * reordering members changes nothing.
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

            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }

            public int getImgWeight() {
                return imgWeight;
            }

            public void setImgWeight(int imgWeight) {
                this.imgWeight = imgWeight;
            }

            public int getImgHeight() {
                return imgHeight;
            }

            public void setImgHeight(int imgHeight) {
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

        /**
         * Good entry with the lowercase field names id and name, unlike the capitalized names used
         * by the sibling classes.
         */
        public static class GoodBean implements  Serializable{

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
            * Image entry whose sizes are all kept as strings. Callers must parse weight, height
            * and the Artwork sizes into numbers themselves and handle text that is not numeric.
            */
           public static  class ImgBean implements Serializable{
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            /**
             * The only constructor, and it takes no arguments, so each instance starts with every
             * field null and is filled through the setters.
             */
            public ImgBean() {
            }

            public String getImgUrl() {
                return imgUrl;
            }


            public String getWeight() {
                return weight;
            }


            public String getHeight() {
                return height;
            }


            /**
             * These fields are declared after the methods that use them. Java resolves field names
             * across the whole class body, so this placement is legal and has no effect on
             * behavior.
             */
            private String imgUrl;
            private String weight;
            private String height;
            /**
             * The Artwork values and their sizes are stored as given. Nothing links them to
             * imgUrl, weight or height, so setting one group never updates the other.
             */
            private String Artwork;
            private String ArtworkImgHeight;
            private String ArtworkImgWeight;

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
    }
}

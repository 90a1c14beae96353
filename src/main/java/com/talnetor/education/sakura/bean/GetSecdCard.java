/*
 * Holds one response as a tree of plain data objects: a top-level object with msg, code and
 * success strings and a list of ResultBean entries. Each ResultBean carries a list of
 * APPSendCardInfoBean records and a list of follow-card records, and those records nest further
 * lists of zone, user, good and image entries. Every class is a set of private fields with one
 * getter and one setter each, and has no logic or validation. Setters store the reference they are
 * given and getters return it, so the whole tree is shared and mutable between whoever fills it
 * and whoever reads it.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper; unlike its nested types it does not implement Serializable, so only the
 * nested types, not this wrapper, can be written with Java serialization.
 */
public class GetSecdCard {

    /**
     * msg and code are plain Strings with no parsing or range check; whatever text is set comes
     * back unchanged, and both are null until set.
     */
    private String msg;
    private String code;
    /**
     * success is kept as a String, not a boolean, so callers must compare its text; if it is never
     * set it stays null, so check for null before calling methods on it.
     */
    private String success;
    /**
     * Null until setResult is called; an empty list and a missing list are different states, and
     * code that iterates it needs to handle both.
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
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * returned list changes this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show through
     * getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One result entry pairing the records in APPSendCardInfo with the entries in FollowCard; the
     * two lists are independent, and nothing here links an element of one to an element of the
     * other by index.
     */
    public static class ResultBean implements Serializable{
        /**
         * Records for this entry; null until set, and may also be set to an empty list.
         */
        private List<APPSendCardInfoBean> APPSendCardInfo;
        /**
         * Its element type is ChaKanHuiTie.ResultBean rather than the FollowCardBean nested below,
         * so code reading this list uses ChaKanHuiTie.ResultBean accessors.
         */
        private List<ChaKanHuiTie.ResultBean> FollowCard;

        public List<APPSendCardInfoBean> getAPPSendCardInfo() {
            return APPSendCardInfo;
        }

        /**
         * Stores the given list as is; passing null clears the field, and later getAPPSendCardInfo
         * calls return null.
         */
        public void setAPPSendCardInfo(List<APPSendCardInfoBean> APPSendCardInfo) {
            this.APPSendCardInfo = APPSendCardInfo;
        }

        public List<ChaKanHuiTie.ResultBean> getFollowCard() {
            return FollowCard;
        }

        /**
         * Accepts and stores the caller's list without copying it; element types are checked only
         * by the generic declaration at compile time.
         */
        public void setFollowCard(List<ChaKanHuiTie.ResultBean> FollowCard) {
            this.FollowCard = FollowCard;
        }

        /**
         * Its user entries use FUIDInfoBean and its images use ImgBeanX. These have the same
         * fields as UserInfoBean and ImgBean but are distinct types, so one cannot be passed where
         * the other is expected, and copying between them must be done field by field.
         */
        public static class FollowCardBean implements Serializable{

        /**
         * ID, HFID, Floor and YYFloor are primitive ints, so a value that was never set reads as 0
         * and cannot be told apart from a real 0.
         */
        private int ID;
        private String FContent;
        private int HFID;
        /**
         * FName, FCTime, FFContent and FImg are typed Object, so they hold whatever value was set,
         * with no conversion; callers must check for null and the runtime type before casting.
         */
        private Object FName;
        private Object FCTime;
        private Object FFContent;
        private String CTime;
        private String BTime;
        private String NName;
        private String Head;
        private int Floor;
        private int YYFloor;
        private Object FImg;
        /**
         * A list even though each element is one user record; it may be null or empty, so check
         * both before reading element 0.
         */
        private List<FUIDInfoBean> FUIDInfo;
        /**
         * Images for this entry as ImgBeanX elements; the getter hands out the stored list
         * directly.
         */
        private List<ImgBeanX> Img;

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

        public Object getFName() {
            return FName;
        }

        public void setFName(Object FName) {
            this.FName = FName;
        }

        public Object getFCTime() {
            return FCTime;
        }

        public void setFCTime(Object FCTime) {
            this.FCTime = FCTime;
        }

        public Object getFFContent() {
            return FFContent;
        }

        public void setFFContent(Object FFContent) {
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

        public Object getFImg() {
            return FImg;
        }

        public void setFImg(Object FImg) {
            this.FImg = FImg;
        }

        public List<FUIDInfoBean> getFUIDInfo() {
            return FUIDInfo;
        }

        public void setFUIDInfo(List<FUIDInfoBean> FUIDInfo) {
            this.FUIDInfo = FUIDInfo;
        }

        public List<ImgBeanX> getImg() {
            return Img;
        }

        /**
         * Replaces the stored image list reference; the previous list is no longer reachable
         * through this object.
         */
        public void setImg(List<ImgBeanX> Img) {
            this.Img = Img;
        }

        /**
         * A user record with the same field set as UserInfoBean; a field added to one type is not
         * added to the other, so both must be changed by hand if both need it.
         */
        public static class FUIDInfoBean  implements Serializable{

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
            /**
             * Primitive boolean, so an unset value reads as false.
             */
            private boolean IsDel;
            /**
             * imgWeight and imgHeight are ints here, while the image types keep weight and height
             * as Strings, so moving values between them needs parsing or formatting.
             */
            private int imgWeight;
            private int imgHeight;
            /**
             * The Object-typed fields from here down have no declared type; any value, including
             * null, is stored as given, and readers must check it before casting.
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
             * Named isIsDel by the JavaBeans rule for boolean getters, which gives the
             * accessor-based property name isDel while the field itself is IsDel. Binding by field
             * and binding by accessor therefore see different names.
             */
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
         * Has the same six String fields as ImgBean, but is kept as a separate type for
         * FollowCardBean images.
         */
        public static class ImgBeanX implements Serializable{

            private String imgUrl;
            /**
             * weight, height and the two Artwork sizes are Strings, not numbers. Code that does
             * arithmetic with them must parse them and handle null or non-numeric text, which
             * makes Integer.parseInt throw NumberFormatException.
             */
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
        }

        /**
         * A record listed in ResultBean.APPSendCardInfo; its scalar fields sit alongside four
         * nested lists of zone, user, good and image entries, and each list may be null or empty.
         */
        public static class APPSendCardInfoBean  implements Serializable{

        private int ID;
        /**
         * Typed Object and separate from ResultBean.FollowCard; no code in this class fills it or
         * reads it beyond its own getter and setter.
         */
        private Object FollowCardInfo;
        private String Title;
        private String SContent;
        /**
         * Spelled Ctime here, not CTime as in the other types, so the getter is getCtime, and
         * binding by field name uses this exact spelling.
         */
        private String Ctime;
        /**
         * GoodCount, BrowseCount, TopOrder and FCount are ints, so unset values read as 0. They
         * are stored as given and are never worked out from the sizes of the Good list or any
         * other list.
         */
        private int GoodCount;
        private int BrowseCount;
        private int TopOrder;
        private String BTime;
        private String State;
        private String NewsURL;
        private int FCount;
        /**
         * The four lists are stored and returned by reference, so a caller that edits a returned
         * list edits this record.
         */
        private List<ZoneInfoBean> ZoneInfo;
        private List<UserInfoBean> UserInfo;
        private List<GoodBean> Good;
        private List<ImgBean> Img;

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
         * Replaces the reference; a caller still holding the old list from getImg keeps that list,
         * and it no longer reflects this record.
         */
        public void setImg(List<ImgBean> Img) {
            this.Img = Img;
        }

        /**
         * Zone entry; here Img is a single String, unlike the Img lists elsewhere, so its getter
         * returns text rather than a list.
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
             * Same isIsDel naming as the user types: accessor-based tools see the property as
             * isDel, while the field is IsDel.
             */
            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }
        }

        /**
         * User record for APPSendCardInfoBean, the same field for field as FUIDInfoBean; the ints
         * and the boolean default to 0 and false, and the Strings and Objects to null.
         */
        public static class UserInfoBean  implements Serializable{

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
             * Sizes are ints here, unlike the String sizes in ImgBean, so converting between the
             * two needs parsing.
             */
            private int imgWeight;
            private int imgHeight;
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
         * The only type with lowercase field names, id and name; binding by field name uses that
         * lowercase spelling.
         */
        public static class GoodBean  implements Serializable{

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            /**
             * Accepts any int, including zero and negatives; nothing checks that ids are unique
             * across the GoodBean entries in one list.
             */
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
         * Image entry for APPSendCardInfoBean; every field is a String, so sizes must be parsed
         * before use, and the caller has to handle a null or non-numeric value.
         */
        public static class ImgBean  implements Serializable{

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
        }
    }
}

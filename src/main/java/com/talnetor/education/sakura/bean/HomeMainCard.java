/*
 * Carries one home-page card response as plain data, with no logic beyond getters, setters and one
 * constructor. The top level holds a code, a success value and a message, all as strings, plus a
 * list of ResultBean entries. Each entry carries scalar card fields and lists of ZoneInfoBean,
 * DianZanUserInfoBean, UserInfoBean, FollowCardInfoBean and ImgBean objects, and each
 * FollowCardInfoBean in turn holds FUIDInfoBean objects. Every class in the tree implements
 * Serializable, so a filled HomeMainCard can be written out as one object graph. Reference fields
 * stay null and numeric fields stay zero until their setters run, and no call order is imposed.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java serialization derives one
 * from each class's shape. Adding, removing or retyping a field then makes bytes written with the
 * earlier shape fail to read back with an InvalidClassException.
 */
public class HomeMainCard implements Serializable {

    private String code;
    /**
     * Kept as a String, not a boolean, so callers must compare its text, for example with equals,
     * rather than test it as a flag; null means it was never set.
     */
    private String success;
    private String msg;
    /**
     * Null until setResult runs, so a missing list and an empty list are different states that
     * code iterating the result must both handle.
     */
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

    /**
     * Stores the caller's list object itself, so later changes made through that list, or through
     * the one getResult hands out, show up in this bean.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One card entry in the result list. Serializing it also serializes every list it holds and
     * every element in them, so each of those must be serializable too. A single non-serializable
     * value anywhere in the nested tree makes writing the whole HomeMainCard throw
     * NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        /**
         * 封面ID
         */
        private int ID;
        /**
         * 标题
         */
        private String Title;
        /**
         * 内容信息
         */
        private String SContent;
        /**
         * 发表时间
         */
        private String Ctime;
        /**
         * 点赞用户名字
         */
        private List<DianZanUserInfoBean> Good;

        /**
         * Returns the stored list or null; the list is not copied, so adding to it changes this
         * entry directly.
         */
        public List<DianZanUserInfoBean> getGood() {
            return Good;
        }

        /**
         * The parameter is spelled good while the field is Good, so the bare assignment reaches
         * the field without needing this.
         */
        public void setGood(List<DianZanUserInfoBean> good) {
            Good = good;
        }

        /**
         * 点赞数量
         */
        private int GoodCount;
        /**
         * 浏览数量
         */
        private int BrowseCount;
        /**
         * 置顶数量
         */
        private int TopOrder;
        /**
         * 读取进度(浏览进度)
         */
        private String BTime;
        /**
         * 前端状态
         */
        private String State;
        /**
         * 新闻地址,跳转H5
         */
        private String NewsURL;
        /**
         * 评论数量
         */
        private int FCount;
        /**
         * 分区  类别切换
         */
        private List<ZoneInfoBean> ZoneInfo;
        /**
         * 个人信息
         */
        private List<UserInfoBean> UserInfo;
        /**
         * 回复
         */
        private List<FollowCardInfoBean> FollowCardInfo;
        /**
         * 首页会显示的图片内容。
         * 获取首页的图片路径。
         */
        private List<ImgBean> Img;

        /**
         * An unset ID reads back as 0 because int fields default to zero, so 0 can't be told apart
         * from a real ID of 0 here.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        /**
         * Title and SContent are stored exactly as given; no trimming, length limit or null check
         * is applied.
         */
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

        /**
         * Ctime is kept as raw text and never parsed in this class, so any date handling, and any
         * format error, is left to the caller.
         */
        public String getCtime() {
            return Ctime;
        }

        public void setCtime(String Ctime) {
            this.Ctime = Ctime;
        }

        /**
         * GoodCount is set on its own and is not derived from the Good list. A card can report
         * GoodCount 5 while Good holds two entries or is null, and this class does nothing to
         * reconcile them.
         */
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

        /**
         * Stored as a plain int with no ordering applied here; any sorting of cards by this value
         * happens outside this bean.
         */
        public int getTopOrder() {
            return TopOrder;
        }

        public void setTopOrder(int TopOrder) {
            this.TopOrder = TopOrder;
        }

        /**
         * Like Ctime, BTime is opaque text; nothing here parses or compares it.
         */
        public String getBTime() {
            return BTime;
        }

        public void setBTime(String BTime) {
            this.BTime = BTime;
        }

        /**
         * Any string is accepted; no set of allowed states is checked when it is assigned.
         */
        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        /**
         * Stored as given with no URL parsing or validation, so malformed or relative values pass
         * through unchanged.
         */
        public String getNewsURL() {
            return NewsURL;
        }

        public void setNewsURL(String NewsURL) {
            this.NewsURL = NewsURL;
        }

        /**
         * FCount, like GoodCount, is independent of its list. It is not recomputed from
         * FollowCardInfo, so the count and the list size may disagree.
         */
        public int getFCount() {
            return FCount;
        }

        public void setFCount(int FCount) {
            this.FCount = FCount;
        }

        /**
         * This getter and those for UserInfo, FollowCardInfo and Img below all hand back the
         * stored list reference, or null before its setter runs, so loops over them need a null
         * check.
         */
        public List<ZoneInfoBean> getZoneInfo() {
            return ZoneInfo;
        }

        public void setZoneInfo(List<ZoneInfoBean> ZoneInfo) {
            this.ZoneInfo = ZoneInfo;
        }

        /**
         * Although declared as a list, nothing limits it to one user; callers that take the first
         * element must check for an empty list as well as for null.
         */
        public List<UserInfoBean> getUserInfo() {
            return UserInfo;
        }

        public void setUserInfo(List<UserInfoBean> UserInfo) {
            this.UserInfo = UserInfo;
        }

        /**
         * Each element may carry its own nested FUIDInfo list, so walking all replies and their
         * users means two levels of null-checked iteration.
         */
        public List<FollowCardInfoBean> getFollowCardInfo() {
            return FollowCardInfo;
        }

        public void setFollowCardInfo(List<FollowCardInfoBean> FollowCardInfo) {
            this.FollowCardInfo = FollowCardInfo;
        }

        public List<ImgBean> getImg() {
            return Img;
        }

        public void setImg(List<ImgBean> Img) {
            this.Img = Img;
        }

        /**
         * One zone entry. ID is an int and IsDel a primitive boolean, so they read back as 0 and
         * false when never set, while the three string fields read back as null.
         */
        public static class ZoneInfoBean implements Serializable {
            /**
             * ID : 13
             * ZName : 乘简单收到
             * Img : /Home/Project/sakura/201803181136193689.jpg
             * ImgTitle : 400
             * IsDel : true
             */
            /**
             * 分区ID
             */
            private int ID;
            /**
             * 分区名称
             */
            private String ZName;
            /**
             * 分区图标
             */
            private String Img;
            /**
             * 切换时的提示语
             */
            private String ImgTitle;
            /**
             * 分区切换时 判断图标是否需要文字表示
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
             * Named isIsDel because the getter is the is-prefix plus the field name. java.beans
             * introspection therefore reports the property as isDel, and renaming the method
             * changes that property name.
             */
            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }
        }

        /**
         * Unlike the other beans, this one declares only a two-argument constructor, so Java
         * supplies no no-argument one and every instance must be created with both id and name.
         */
        public static class DianZanUserInfoBean implements Serializable {
            /**
             * id : 1
             * name : a1
             */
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

            /**
             * Both values are stored as passed with no checks, so a null name or a negative id is
             * accepted.
             */
            public DianZanUserInfoBean(int id, String name) {
                this.id = id;
                this.name = name;
            }
        }

        /**
         * Mixes typed fields with fields declared as Object. The Object fields accept any value,
         * so readers need an instanceof check or a cast. Storing a non-serializable value in one
         * of them makes serializing the enclosing card throw NotSerializableException.
         */
        public static class UserInfoBean implements Serializable {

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
            private Object imgWeight;
            private Object imgHeight;
            private Object Province;
            private Object City;
            private Object OpenId;
            private Object HotelNum;
            private Object HotelTeacher;
            private Object HotelName;
            private Object UserNUM;
            private Object UserName;
            private Object Unionid;
            private Object IsCheckIn;
            private Object PositionId;


            /**
             * PositionId and IsCheckIn are typed as Object like the other loose fields; their
             * setters take lower-case parameters and assign without this.
             */
            public Object getPositionId() {
                return PositionId;
            }

            public void setPositionId(Object positionId) {
                PositionId = positionId;
            }

            public Object getIsCheckIn() {
                return IsCheckIn;
            }

            public void setIsCheckIn(Object isCheckIn) {
                IsCheckIn = isCheckIn;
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
             * Primitive boolean, so an unset value reads back as false; the isIsDel name maps to
             * an isDel property in the same way as in ZoneInfoBean.
             */
            public boolean isIsDel() {
                return IsDel;
            }

            public void setIsDel(boolean IsDel) {
                this.IsDel = IsDel;
            }

            /**
             * Typed as Object rather than as a number, so any arithmetic on it needs a cast or a
             * parse first.
             */
            public Object getImgWeight() {
                return imgWeight;
            }

            public void setImgWeight(Object imgWeight) {
                this.imgWeight = imgWeight;
            }

            public Object getImgHeight() {
                return imgHeight;
            }

            public void setImgHeight(Object imgHeight) {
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
         * One entry of the FollowCardInfo list. ID, HFID, Floor and YYFloor are ints that default
         * to 0. FUIDInfo nests a further list of FUIDInfoBean objects, passed around by reference
         * like the outer lists.
         */
        public static class FollowCardInfoBean implements Serializable {
            /**
             * ID : 2
             * FContent : 回复
             * HFID : 1
             * FName : a1
             * FCTime : null
             * FFContent : null
             * CTime : 20180411 15:41
             * BTime : 20180411 15:41
             * NName : a1
             * Head :
             * Img : null
             * Floor : 1
             * YYFloor : 0
             * FImg : /Home/Project/sakura/2018041017592798.jpg
             */

            private int ID;
            private String FContent;
            private int HFID;
            private String FName;
            private String FCTime;
            private String FFContent;
            private String CTime;
            private String BTime;
            private String NName;
            private String Head;
            private Object Img;
            private int Floor;
            private int YYFloor;
            private String FImg;
            private List<FUIDInfoBean> FUIDInfo;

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

            /**
             * Declared to return Object although the field and the setter use String, so callers
             * must cast the result to String before using string methods. The cast can't fail,
             * because the field can only hold a String or null.
             */
            public Object getFCTime() {
                return FCTime;
            }

            public void setFCTime(String FCTime) {
                this.FCTime = FCTime;
            }

            /**
             * Same shape as getFCTime: a String field exposed through an Object return type, so a
             * cast back to String is needed.
             */
            public Object getFFContent() {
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

            /**
             * Unlike FImg, which is a String, Img is an Object and may hold any value, so readers
             * must test its type before use.
             */
            public Object getImg() {
                return Img;
            }

            public void setImg(Object Img) {
                this.Img = Img;
            }

            /**
             * Floor and YYFloor are separate ints with no rule linking them; an unset value reads
             * as 0.
             */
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

            /**
             * Returns the nested list itself, or null when unset, so changes made through it
             * affect this reply.
             */
            public List<FUIDInfoBean> getFUIDInfo() {
                return FUIDInfo;
            }

            public void setFUIDInfo(List<FUIDInfoBean> FUIDInfo) {
                this.FUIDInfo = FUIDInfo;
            }

            /**
             * Has the same field names and types as UserInfoBean but is a separate class, so
             * neither can be assigned to the other, and nothing here converts between them. A
             * field added to one must be added to the other by hand if both shapes are to stay
             * alike.
             */
            public static class FUIDInfoBean implements Serializable{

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
                private Object imgWeight;
                private Object imgHeight;
                private Object Province;
                private Object City;
                private Object OpenId;
                private Object HotelNum;
                private Object HotelTeacher;
                private Object HotelName;
                private Object UserNUM;
                private Object UserName;
                private Object Unionid;
                private Object IsCheckIn;
                private Object PositionId;


                public Object getPositionId() {
                    return PositionId;
                }

                public void setPositionId(Object positionId) {
                    PositionId = positionId;
                }

                public Object getIsCheckIn() {
                    return IsCheckIn;
                }

                public void setIsCheckIn(Object isCheckIn) {
                    IsCheckIn = isCheckIn;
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

                public Object getImgWeight() {
                    return imgWeight;
                }

                public void setImgWeight(Object imgWeight) {
                    this.imgWeight = imgWeight;
                }

                public Object getImgHeight() {
                    return imgHeight;
                }

                public void setImgHeight(Object imgHeight) {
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

        /**
         * Holds every value as a String, even those that look numeric, so any size arithmetic
         * needs parsing first. For example, Integer.parseInt("375") gives 375, while null or
         * non-digit text throws NumberFormatException.
         */
        public static class ImgBean implements Serializable {
            /**
             * imgUrl : /Home/Project/sakura/20180330084018569.jpg
             * weight : 375
             * height : 500
             * Artwork : 4533df499510088ed30b99744f95ccf2beef46e2
             * ArtworkImgHeight : 4534
             * ArtworkImgWeight : 3412
             */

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

            /**
             * Both dimensions come back as text. A caller using weight "375" and height "500" as
             * numbers must parse both, getting 375 and 500, and divide in floating point to get a
             * ratio of about 1.33.
             */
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

            /**
             * These two are also strings and are independent of weight and height; nothing here
             * scales one pair from the other.
             */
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

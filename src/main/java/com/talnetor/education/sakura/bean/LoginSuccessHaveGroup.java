/*
 * Carries a login response as plain data: a code, a success value and a message as strings, plus a
 * list of ResultBean entries. Each entry holds account fields, nearly all as strings, along with
 * an int lxpg, a token string and a list of GroupListBean objects. Every class implements
 * Serializable and has only getters and setters, so no call order is required. Unset references
 * read back as null and lxpg as 0.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived one changes whenever a field is added, removed
 * or retyped, and data serialized with the earlier shape then fails to read back.
 */
public class LoginSuccessHaveGroup implements Serializable {

    private String code;
    /**
     * A string rather than a boolean, so tests on it must compare text, for example with equals,
     * and must allow for null.
     */
    private String success;
    private String msg;
    /**
     * Null until setResult runs; setResult and getResult pass the same list object around without
     * copying it.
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
     * Unlike the user beans of the home-card response, every account field here is a String,
     * including ID, IsDel, FansCount and SeeCount, so any numeric or flag use needs parsing. Only
     * lxpg is a primitive int.
     */
    public static class ResultBean implements Serializable {

        private String ID;
        private String Phone;
        private String EMail;
        private String PWD;
        private String NName;
        private String Head;
        private String CTime;
        private String LTime;
        private String State;
        private String Role;
        private String IsDel;
        private String imgWeight;
        private String imgHeight;
        private String Province;
        private String City;
        private String OpenId;
        private String HotelName;
        private String TeacherUserName;
        private String HotelNum;
        private String UserNUM;
        private String UserName;
        private String Unionid;
        private String States;
        private String FansCount;
        private String SeeCount;

        /**
         * Kept as text with no checks; it stays null until setToken runs.
         */
        private String token;
        private int lxpg;
        private List<GroupListBean> GroupList;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Returns 0 when never set, since int fields default to zero.
         */
        public int getLxpg() {
            return lxpg;
        }

        public void setLxpg(int lxpg) {
            this.lxpg = lxpg;
        }

        /**
         * ID is text here, so comparisons must use equals rather than ==, and "7" and "07" count
         * as different IDs.
         */
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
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
         * IsDel is text, not a boolean. If read as a flag, Boolean.parseBoolean("true") gives
         * true, while null, "1" or any other text gives false.
         */
        public String getIsDel() {
            return IsDel;
        }

        public void setIsDel(String IsDel) {
            this.IsDel = IsDel;
        }

        public String getImgWeight() {
            return imgWeight;
        }

        public void setImgWeight(String imgWeight) {
            this.imgWeight = imgWeight;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getOpenId() {
            return OpenId;
        }

        public void setOpenId(String OpenId) {
            this.OpenId = OpenId;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public String getTeacherUserName() {
            return TeacherUserName;
        }

        public void setTeacherUserName(String TeacherUserName) {
            this.TeacherUserName = TeacherUserName;
        }

        public String getHotelNum() {
            return HotelNum;
        }

        public void setHotelNum(String HotelNum) {
            this.HotelNum = HotelNum;
        }

        public String getUserNUM() {
            return UserNUM;
        }

        public void setUserNUM(String UserNUM) {
            this.UserNUM = UserNUM;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUnionid() {
            return Unionid;
        }

        public void setUnionid(String Unionid) {
            this.Unionid = Unionid;
        }

        public String getStates() {
            return States;
        }

        public void setStates(String States) {
            this.States = States;
        }

        /**
         * Counts arrive as strings: Integer.parseInt("12") gives 12, while null or non-digit text
         * throws NumberFormatException.
         */
        public String getFansCount() {
            return FansCount;
        }

        public void setFansCount(String FansCount) {
            this.FansCount = FansCount;
        }

        public String getSeeCount() {
            return SeeCount;
        }

        public void setSeeCount(String SeeCount) {
            this.SeeCount = SeeCount;
        }

        /**
         * Returns the stored group list itself, or null, so changes made through it affect this
         * entry.
         */
        public List<GroupListBean> getGroupList() {
            return GroupList;
        }

        public void setGroupList(List<GroupListBean> GroupList) {
            this.GroupList = GroupList;
        }

        /**
         * One group. Id is a String and IsDel an Object, so neither can be used as a number or
         * flag without a parse or a type check.
         */
        public static class GroupListBean implements Serializable {
            /**
             * GroupName : 香港1到10
             * UserId :
             * Ctime :
             * Icon :
             * IsDel : null
             * GroupType : 班级群
             * Id : 25
             * UserList : []
             */

            private String GroupName;
            private String UserId;
            private String Ctime;
            private String Icon;
            private Object IsDel;
            private String GroupType;
            private String Id;
            /**
             * Declared with a wildcard, so elements can only be read as Object, and nothing but
             * null can be added through this reference.
             */
            private List<?> UserList;

            public String getGroupName() {
                return GroupName;
            }

            public void setGroupName(String GroupName) {
                this.GroupName = GroupName;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getCtime() {
                return Ctime;
            }

            public void setCtime(String Ctime) {
                this.Ctime = Ctime;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public Object getIsDel() {
                return IsDel;
            }

            public void setIsDel(Object IsDel) {
                this.IsDel = IsDel;
            }

            public String getGroupType() {
                return GroupType;
            }

            public void setGroupType(String GroupType) {
                this.GroupType = GroupType;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public List<?> getUserList() {
                return UserList;
            }

            /**
             * Accepts a list of any element type; since that type is not kept, readers must check
             * each element's type themselves.
             */
            public void setUserList(List<?> UserList) {
                this.UserList = UserList;
            }
        }
    }
}

package com.talnetor.education.sakura.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for one response: msg, code and success as text plus a list of ResultBean rows. code and
 * success are Strings, so compare them with equals, never ==. result stays null until set, so
 * check it before iterating.
 */
public class SGXTHomeBean  {

    private String msg;
    private String code;
    private String success;
    /**
     * The list is stored and returned as the same reference, so changes made through getResult
     * show up in this bean.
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
     * Rows implement Serializable while the wrapper does not, so a single row can go through Java
     * serialization on its own. Every value reachable from a row must be serializable too,
     * including whatever lands in the Object fields and the teacher list. No serialVersionUID is
     * declared, so adding or removing a field changes the computed one, and rows serialized before
     * the change stop reading back.
     */
    public static class ResultBean implements Serializable {

        /**
         * Field names keep their leading capitals and differ from the accessor names by case.
         * Anything that maps these fields by name through reflection sees Id, not id, so renaming
         * a field changes that mapping.
         */
        private String Id;
        private String UserId;
        private String ComplantType;
        private String ComplantContent;
        private String RevisitDays;
        private String RevisitType;
        private String States;
        private String StudentsType;
        private String ConsultantType;
        private String ConsultantContent;
        private String Attitude;
        private String ProblemSolving;
        /**
         * Object-typed fields take any value or null; check the runtime type before casting.
         */
        private Object CommentsId;
        private Object UpdateTime;
        private Object Character;
        private Object GoQuestions;
        private Object Limelight;
        private Object Remark;
        private Object BeginTime;
        private String HotelTeacher;
        private Object UserNUM;
        private String UserName;
        private String HotelNum;
        private String HotelName;
        private String Phone;
        private String Email;
        /**
         * The element type is unknown. Read elements as Object; nothing but null can be added
         * through this type.
         */
        private List<?> teacher;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getComplantType() {
            return ComplantType;
        }

        public void setComplantType(String ComplantType) {
            this.ComplantType = ComplantType;
        }

        public String getComplantContent() {
            return ComplantContent;
        }

        public void setComplantContent(String ComplantContent) {
            this.ComplantContent = ComplantContent;
        }

        public String getRevisitDays() {
            return RevisitDays;
        }

        public void setRevisitDays(String RevisitDays) {
            this.RevisitDays = RevisitDays;
        }

        public String getRevisitType() {
            return RevisitType;
        }

        public void setRevisitType(String RevisitType) {
            this.RevisitType = RevisitType;
        }

        public String getStates() {
            return States;
        }

        public void setStates(String States) {
            this.States = States;
        }

        public String getStudentsType() {
            return StudentsType;
        }

        public void setStudentsType(String StudentsType) {
            this.StudentsType = StudentsType;
        }

        public String getConsultantType() {
            return ConsultantType;
        }

        public void setConsultantType(String ConsultantType) {
            this.ConsultantType = ConsultantType;
        }

        public String getConsultantContent() {
            return ConsultantContent;
        }

        public void setConsultantContent(String ConsultantContent) {
            this.ConsultantContent = ConsultantContent;
        }

        public String getAttitude() {
            return Attitude;
        }

        public void setAttitude(String Attitude) {
            this.Attitude = Attitude;
        }

        public String getProblemSolving() {
            return ProblemSolving;
        }

        public void setProblemSolving(String ProblemSolving) {
            this.ProblemSolving = ProblemSolving;
        }

        public Object getCommentsId() {
            return CommentsId;
        }

        public void setCommentsId(Object CommentsId) {
            this.CommentsId = CommentsId;
        }

        public Object getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(Object UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public Object getCharacter() {
            return Character;
        }

        public void setCharacter(Object Character) {
            this.Character = Character;
        }

        public Object getGoQuestions() {
            return GoQuestions;
        }

        public void setGoQuestions(Object GoQuestions) {
            this.GoQuestions = GoQuestions;
        }

        public Object getLimelight() {
            return Limelight;
        }

        public void setLimelight(Object Limelight) {
            this.Limelight = Limelight;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
        }

        public Object getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(Object BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getHotelTeacher() {
            return HotelTeacher;
        }

        public void setHotelTeacher(String HotelTeacher) {
            this.HotelTeacher = HotelTeacher;
        }

        public Object getUserNUM() {
            return UserNUM;
        }

        public void setUserNUM(Object UserNUM) {
            this.UserNUM = UserNUM;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getHotelNum() {
            return HotelNum;
        }

        public void setHotelNum(String HotelNum) {
            this.HotelNum = HotelNum;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public List<?> getTeacher() {
            return teacher;
        }

        public void setTeacher(List<?> teacher) {
            this.teacher = teacher;
        }
    }
}

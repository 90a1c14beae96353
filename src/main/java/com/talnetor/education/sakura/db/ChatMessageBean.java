package com.talnetor.education.sakura.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ChatMessageBean {
    @Id(autoincrement = true)
    private Long id;
    private String myid;
    private String othersid;
    private String nickName;
    private String avatar;
    private String content;
    private String createTime;
    private String groupId;
    private String serviceId;
    private int status;
    private int type;

    @Generated
    public ChatMessageBean(Long id, String myid, String othersid, String nickName, String avatar, String content, String createTime, String groupId, String serviceId, int status, int type) {
        this.id = id;
        this.myid = myid;
        this.othersid = othersid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.content = content;
        this.createTime = createTime;
        this.groupId = groupId;
        this.serviceId = serviceId;
        this.status = status;
        this.type = type;
    }

    @Generated
    public ChatMessageBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMyid() {
        return this.myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public String getOthersid() {
        return this.othersid;
    }

    public void setOthersid(String othersid) {
        this.othersid = othersid;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

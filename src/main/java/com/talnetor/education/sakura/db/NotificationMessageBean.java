package com.talnetor.education.sakura.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NotificationMessageBean {
    @Id(autoincrement = true)
    private Long id;
    private String receiverid;
    private String type;
    private String json;
    private String readstate;
    private String scid;

    @Generated
    public NotificationMessageBean(Long id, String receiverid, String type, String json, String readstate, String scid) {
        this.id = id;
        this.receiverid = receiverid;
        this.type = type;
        this.json = json;
        this.readstate = readstate;
        this.scid = scid;
    }

    @Generated
    public NotificationMessageBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceiverid() {
        return this.receiverid;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getReadstate() {
        return this.readstate;
    }

    public void setReadstate(String readstate) {
        this.readstate = readstate;
    }

    public String getScid() {
        return this.scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }
}

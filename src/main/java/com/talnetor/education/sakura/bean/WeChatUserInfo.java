/*
 * Plain value holder for a WeChat user's nickname, avatar URL, openid and unionid. Because it
 * implements Serializable, an instance can be written into a Bundle or Intent extra and restored
 * on the other side as a copy.
 */
package com.talnetor.education.sakura.bean;

import java.io.Serializable;

/**
 * 微信用户信息。
 */
public class WeChatUserInfo implements Serializable {
    private String nickname;
    private String headimgurl;
    private String openid;
    private String unionid;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

package com.talnetor.education.sakura.bean;

/**
 * 微信注册（或已注册时登录）成功的应答，与手机号登录成功的应答结构相同。
 */
public class WXRegisterAndLoginSuccessUser extends LoginSuccess {
}

package com.talnetor.education.sakura.bean;

/**
 * All fields are private, with no accessors or constructor, so only reflection can set or read
 * them.
 */
public class UpdateLxpg {
    private String UID;

    private String userId;
    private String name;
    private String phone;
    private String sex;
    private String city;
    private String xueli;


    private String otime;
    private String jlpt;
    private String bYear;
    private String daxue;
    private String shouru;
    private String jtest;

}

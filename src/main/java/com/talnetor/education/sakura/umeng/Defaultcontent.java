package com.talnetor.education.sakura.umeng;

/**
 * 分享用的默认内容：帖子分享链接为 url 加帖子 id。
 */
public class Defaultcontent {
    public static String url = "http://app.learning.example/share.html?sid=";
}

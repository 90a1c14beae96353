/*
 * Constants for the app's addresses: two server entry points, several web pages, and two OAuth 2
 * endpoints for an access token and user info. OkGoHttp sends every request to BASE_URL and picks
 * the operation with an action header.
 */
package com.talnetor.education.sakura.net;

public interface API {
    String BASE_URL = "http://app.learning.example/testapp.aspx";

    String BASE_URL_CB = "http://app.learning.example/cchapp.aspx";

    String API_DEBIT_CARD = "http://app.learning.example/bank/Index.html";

    String API_FOREIGN_CURRENCY = "https://cloud.bankofchina.com/sh/html/cos/spark/participate.html?promotionid=%2ByFQn%2FafTph7stvZvOk9oA%3D%3D";

    String API_LXPG_0 = "http://app.learning.example/lxpgh6/Aztankuang.html";
    String API_LXPG_1 = "http://app.learning.example/lxpgh6/result.html";

    String API_GET_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";

    String API_GET_WECHAT_USERINFO = "https://api.weixin.qq.com/sns/userinfo";

}

/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves in the form the app calls.
 * OkGo.post builds a PostRequest that OkHttp sends; see request/PostRequest.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostRequest post(String url) {
        return new PostRequest(url, CLIENT);
    }
}

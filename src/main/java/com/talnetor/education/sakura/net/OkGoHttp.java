/*
 * Sends multipart POST uploads to the API.BASE_URL server and turns each outcome into an EventBus
 * message. Each public method builds a request whose "action" header names the operation. It adds
 * the text fields, attaches every file under the one field name "key", and runs the request
 * asynchronously. On success, Gson parses the body into a ResultModel, which is posted inside a
 * UserMessage with a success action string. On failure, a UserMessage with an error action is
 * posted instead. Callers therefore learn results only by subscribing to the default EventBus.
 */
package com.talnetor.education.sakura.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OkGoHttp {
    /**
     * 新增主贴
     */
    public void insertSendCard(String zoneId,
                               String userId,
                               String scontent,
                               String title,
                               final List<File> files) {

        // The tag ties the request to this OkGoHttp instance, so OkGo can cancel or look it up by
        // that tag.
        PostRequest post = OkGo.post(API.BASE_URL)//
                .tag(this)//
                .headers("action", "insertsendcard")//
                .params("zoneId", zoneId)//
                .params("userId", userId)//
                .params("scontent", scontent)//
                .params("title", title)//
                .addFileParams("key", files);


        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e("新增主贴", s);
                Type type = new TypeToken<ResultModel>() {
                }.getType();
                // If the body is not valid JSON, Gson throws here before any message is built or
                // posted.
                ResultModel model = new Gson().fromJson(s, type);

                BaseMessage message = new UserMessage();
                message.action = "insert_send_card_success";
                message.data = model;
                EventBus.getDefault().post(message);

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                BaseMessage message = new UserMessage();
                message.action = "insert_send_card_error";
                // No data is attached on failure; the call, response and exception are dropped.
                EventBus.getDefault().post(message);
            }
        });

    }

    /**
     * 新增回帖
     */
    public void doAddFollowCard(final String fContent,
                                String fid,
                                final String fsid,
                                String userId,
                                final List<File> files, final int id) {
        PostRequest post = OkGo.post(API.BASE_URL)//
                .tag(this)//
                .headers("action", "addfollowcard")//
                .params("fContent", fContent)//
                .params("fid", fid)//
                .params("userId", userId)//
                .params("fsid", fsid)//
                .addFileParams("key", files);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e("新增回帖", s);
                Type type = new TypeToken<ResultModel>() {
                }.getType();
                ResultModel model = new Gson().fromJson(s, type);

                BaseMessage message = new UserMessage();
                message.action = "do_add_follow_card_success";
                message.data = model;
                // fsid, the files and id are echoed back so a subscriber can match the result to
                // the reply it sent; isok holds the fsid, not a status flag.
                message.isok = fsid;
                message.files = files;
                message.param3 = id;
                EventBus.getDefault().post(message);
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                BaseMessage message = new UserMessage();
                message.action = "do_add_follow_card_error";
                // Only id is echoed on error, so subscribers must match failures by param3 alone.
                message.param3 = id;
                EventBus.getDefault().post(message);
            }
        });
    }
}

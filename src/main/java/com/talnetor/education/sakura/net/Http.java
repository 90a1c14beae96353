package com.talnetor.education.sakura.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.Login;
import com.talnetor.education.sakura.bean.LoginSuccess;
import com.talnetor.education.sakura.bean.LoginSuccessHaveGroup;
import com.talnetor.education.sakura.bean.Register;
import com.talnetor.education.sakura.bean.ResetPWD;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.bean.WXRegisterAndLoginSuccessUser;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 接口请求：每个方法向 API.BASE_URL 发送 POST，请求头 action 指明接口，
 * 结果以 UserMessage 发到 EventBus（成功 xxx_success，失败 xxx_error）。
 */
public class Http {
    private static final String TAG = "Http";

    /**
     * 把应答文本填进消息；抛出异常时按失败处理。
     */
    private interface Answer {
        void fill(String s, BaseMessage message) throws Exception;
    }

    /**
     * 发送请求。params 依次为参数名、参数值。
     */
    private void post(String action, final String success, final String error, final Answer answer, String... params) {
        PostRequest post = OkGo.post(API.BASE_URL).tag(this).headers("action", action);
        for (int i = 0; i + 1 < params.length; i += 2) {
            post.params(params[i], params[i + 1]);
        }
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, success + " " + s);
                BaseMessage message = new UserMessage();
                message.action = success;
                try {
                    answer.fill(s, message);
                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString());
                    message = new UserMessage();
                    message.action = error;
                }
                EventBus.getDefault().post(message);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                BaseMessage message = new UserMessage();
                message.action = error;
                EventBus.getDefault().post(message);
            }
        });
    }

    /**
     * 应答解析为 type，放进 data。
     */
    private Answer bean(final Class<?> type) {
        return new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                message.data = new Gson().fromJson(s, type);
            }
        };
    }

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    /**
     * 登录、微信注册的应答：success 为 "0" 时 isok 为 "0"，data 为用户（result 为数组时带分组）；
     * 否则 data 为带 msg 的 Login。
     */
    private Answer user(final Class<?> type) {
        return new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                JsonObject o = json(s);
                message.isok = o.has("success") ? o.get("success").getAsString() : "";
                if ("0".equals(message.isok)) {
                    JsonElement result = o.get("result");
                    message.data = new Gson().fromJson(s, result != null && result.isJsonArray() ? LoginSuccessHaveGroup.class : type);
                } else {
                    message.data = new Gson().fromJson(s, Login.class);
                }
            }
        };
    }

    /**
     * 手机号登录
     */
    public void doLogin(Context context, String phone, String pwd) {
        post("login", "do_login_success", "do_login_error", user(LoginSuccess.class), "phone", phone, "pwd", pwd);
    }

    /**
     * 获取短信验证码：data 为验证码
     */
    public void getCode(String phone) {
        post("getcode", "get_code_success", "get_code_error", new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                message.data = json(s).get("result").getAsString();
            }
        }, "phone", phone);
    }

    /**
     * 手机号注册
     */
    public void doRegister(String phone, String pwd) {
        post("register", "do_register_success", "do_register_error", bean(Register.class), "phone", phone, "pwd", pwd);
    }

    /**
     * 微信注册（已注册则登录）
     */
    public void doRegister(String tokenid, String deviceId, String openid, String unionid) {
        post("wxregister", "wx_do_register_success", "wx_do_register_error", user(WXRegisterAndLoginSuccessUser.class),
                "tokenid", tokenid, "deviceId", deviceId, "openid", openid, "unionid", unionid);
    }

    /**
     * 重置密码
     */
    public void doResetPwd(String phone, String pwd) {
        post("resetpwd", "do_reset_pwd_success", "do_reset_pwd_error", bean(ResetPWD.class), "phone", phone, "pwd", pwd);
    }

    /**
     * 上报推送 clientid
     */
    public void addTokenid(String clientid, String deviceskey) {
        post("addtokenid", "addtokenid_success", "addtokenid_error", bean(ResultModel.class), "clientid", clientid, "deviceskey", deviceskey);
    }

    /**
     * 退出登录时删除推送 clientid
     */
    public void delTokenid(String userid) {
        post("deltokenid", "deltokenid_success", "deltokenid_error", bean(ResultModel.class), "userid", userid);
    }
}

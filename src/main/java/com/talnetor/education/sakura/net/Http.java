/*
 * Each public method turns its arguments into name/value form pairs and passes them to post,
 * together with an action header value and a pair of EventBus action names. post sends one OkGo
 * POST to API.BASE_URL. When the response arrives, an Answer fills a UserMessage from the body; if
 * that throws, the message is replaced by one carrying the error action. The bean and user
 * helpers, plus the inline Answers, decide what goes into data, isok, param and param2. Methods
 * that take an int id store it in the instance field, and every response of that instance carries
 * the field's current value in param3.
 */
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
import com.talnetor.education.sakura.bean.AllZone;
import com.talnetor.education.sakura.bean.Banner;
import com.talnetor.education.sakura.bean.ChaKanHuiTie;
import com.talnetor.education.sakura.bean.GetRecommend;
import com.talnetor.education.sakura.bean.GetSecdCard;
import com.talnetor.education.sakura.bean.GetSendCardInfo;
import com.talnetor.education.sakura.bean.GetUserAbout1;
import com.talnetor.education.sakura.bean.GetUserAbout2;
import com.talnetor.education.sakura.bean.GetUserAbout3;
import com.talnetor.education.sakura.bean.HomeMainCard;
import com.talnetor.education.sakura.bean.Login;
import com.talnetor.education.sakura.bean.LoginSuccess;
import com.talnetor.education.sakura.bean.LoginSuccessHaveGroup;
import com.talnetor.education.sakura.bean.Register;
import com.talnetor.education.sakura.bean.ResetPWD;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.bean.SGXTHomeBean;
import com.talnetor.education.sakura.bean.SGXTSGBean;
import com.talnetor.education.sakura.bean.SGXTSolutionBean;
import com.talnetor.education.sakura.bean.SGXTStudentFile;
import com.talnetor.education.sakura.bean.UpdateHead;
import com.talnetor.education.sakura.bean.WXRegisterAndLoginSuccessUser;
import com.talnetor.education.sakura.bean.Zx;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.LogUtils;

import java.io.File;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 接口请求：每个方法向 API.BASE_URL 发送 POST，请求头 action 指明接口，
 * 结果以 UserMessage 发到 EventBus（成功 xxx_success，失败 xxx_error）。
 */
public class Http {
    /**
     * Tag under which every raw response body and every parse failure is logged.
     */
    private static final String TAG = "Http";
    /**
     * 页面标记：带 id 的请求记下它，之后本实例的所有应答都以 param3 带回，页面据此只处理自己的应答。
     */
    private int id;

    /**
     * 把应答文本填进消息；抛出异常时按失败处理。
     */
    private interface Answer {
        /**
         * Implementations may throw anything, including Gson or JsonParser errors or a
         * NullPointerException when a key is missing; post catches it and emits the error action
         * instead.
         */
        void fill(String s, BaseMessage message) throws Exception;
    }

    /**
     * 发送请求。params 依次为参数名、参数值。
     */
    private void post(String action, final String success, final String error, final Answer answer, String... params) {
        // Delegates with a null file, so no multipart file part is added.
        post(null, action, success, error, answer, params);
    }

    /**
     * 带文件的请求（文件参数名 key）。
     */
    private void post(File file, String action, final String success, final String error, final Answer answer, String... params) {
        // tag(this) marks the request with this Http instance, so OkGo can cancel all of this
        // instance's requests by that tag. The action header tells the single endpoint which
        // operation to run.
        PostRequest post = OkGo.post(API.BASE_URL).tag(this).headers("action", action);
        if (file != null) {
            // The file is sent under the form name key, which is fixed for every upload.
            post.addFileParams("key", Collections.singletonList(file));
        }
        // Reads params two at a time. For example, ("phone", p, "pwd", w) yields phone=p and
        // pwd=w; with an odd count, the last lone name is skipped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            post.params(params[i], params[i + 1]);
        }
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Logs the raw body under the success action name before any parsing, so bodies
                // that later fail to parse still appear in the log.
                LogUtils.e(TAG, success + " " + s);
                BaseMessage message = new UserMessage();
                message.action = success;
                // param3 is set before fill runs; none of the Answers here overwrite it.
                message.param3 = id;
                try {
                    answer.fill(s, message);
                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString());
                    // Builds a fresh message rather than reusing the old one, so fields that fill
                    // set before throwing do not reach subscribers alongside the error action.
                    message = new UserMessage();
                    message.action = error;
                    message.param3 = id;
                }
                // Reached on both the parse and the failure path, so each successful HTTP response
                // produces exactly one message.
                EventBus.getDefault().post(message);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network or HTTP failure, the message carries only the error action and
                // param3; data and isok stay unset.
                BaseMessage message = new UserMessage();
                message.action = error;
                message.param3 = id;
                EventBus.getDefault().post(message);
            }
        });
    }

    /**
     * 应答解析为 type，放进 data。
     */
    private Answer bean(final Class<?> type) {
        // Gson maps the whole body onto type; JSON keys the class lacks are ignored, and missing
        // keys leave defaults. A body that is not valid JSON throws and becomes the error action.
        return new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                message.data = new Gson().fromJson(s, type);
            }
        };
    }

    /**
     * 应答解析为 type，放进 data；isok 为 isok。
     */
    private Answer bean(final Class<?> type, final String isok) {
        // The fixed isok lets a subscriber tell which item the response belongs to, for example
        // the post id passed by doAddbc.
        return new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                message.data = new Gson().fromJson(s, type);
                message.isok = isok;
            }
        };
    }

    private static JsonObject json(String s) {
        // Throws if the body is not valid JSON, or if its top level is an array or primitive
        // rather than an object; post turns either case into the error action.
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
                // A body without success gives isok "", which takes the failure branch below.
                message.isok = o.has("success") ? o.get("success").getAsString() : "";
                if ("0".equals(message.isok)) {
                    JsonElement result = o.get("result");
                    // For example, {"success":"0","result":[...]} is parsed as
                    // LoginSuccessHaveGroup, while a result that is an object or is absent is
                    // parsed as the given type.
                    message.data = new Gson().fromJson(s, result != null && result.isJsonArray() ? LoginSuccessHaveGroup.class : type);
                } else {
                    // Any success value other than "0" is still posted under the success action,
                    // so subscribers must check isok before using data as a user.
                    message.data = new Gson().fromJson(s, Login.class);
                }
            }
        };
    }

    /**
     * 手机号登录
     */
    public void doLogin(Context context, String phone, String pwd) {
        // Both the phone login and the WeChat registration use user(), so the same isok and data
        // rules apply to both responses.
        post("login", "do_login_success", "do_login_error", user(LoginSuccess.class), "phone", phone, "pwd", pwd);
    }

    /**
     * 获取短信验证码：data 为验证码
     */
    public void getCode(String phone) {
        post("getcode", "get_code_success", "get_code_error", new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                // A missing result key raises a NullPointerException, which is sent as
                // get_code_error.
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
        // Reuses the user() parsing, with WXRegisterAndLoginSuccessUser as the type when result is
        // not an array.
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

    // ---------------------------------------------------------------- 首页、帖子

    /**
     * 轮播图：type 999 首页，998 社区
     */
    public void getBannerPic(String type) {
        post("getbannerpic", "get_banner_success", "get_banner_error", bean(Banner.class), "type", type);
    }

    /**
     * 首页帖子（加载更多），lastid 为上一页最后一帖的 id，99999 为第一页
     */
    public void getIndexInfo(String lastid) {
        // The first-page value 99999 is sent as the lastid string, like any other.
        post("getindexinfo", "get_index_info_success", "get_index_info_error", bean(HomeMainCard.class), "lastid", lastid);
    }

    /**
     * 首页帖子（下拉刷新）
     */
    public void getIndexInfo(String lastid, String refresh) {
        // Sends the same request as the load-more method; only the action names differ, so a page
        // can tell refresh responses from paging responses.
        post("getindexinfo", "get_index_info_refresh_success", "get_index_info_refresh_error", bean(HomeMainCard.class), "lastid", lastid);
    }

    /**
     * 点赞：成功时 isok 为帖子 id，服务器拒绝时为“服务器出错”
     */
    public void doAddGood(String userid, final String postId) {
        post("doaddgood", "do_add_good_success", "do_add_good_error", new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                // A server refusal still arrives as do_add_good_success, so subscribers compare
                // isok with the post id. A body without success throws and becomes
                // do_add_good_error.
                message.isok = "0".equals(json(s).get("success").getAsString()) ? postId : "服务器出错";
            }
        }, "userId", userid, "scId", postId);
    }

    /**
     * 浏览数加一：isok 为帖子 id
     */
    public void doAddbc(String postId) {
        // isok is the post id whatever the server answered, so the subscriber knows which post's
        // count to update.
        post("doaddbc", "do_add_bc_success", "do_add_bc_error", bean(ResultModel.class, postId), "scId", postId);
    }

    /**
     * 举报帖子
     */
    public void doReport(String content, String postId, String userid) {
        post("doreport", "do_report_success", "do_report_error", bean(ResultModel.class), "content", content, "scId", postId, "userId", userid);
    }

    /**
     * 帖子详情和回帖（推送打开）
     */
    public void getSecdCard(String sid, int id) {
        // The id is stored before the request is sent, and every later response of this instance
        // carries it in param3.
        this.id = id;
        post("getsecdcard", "get_secd_card_success", "get_secd_card_error", bean(GetSecdCard.class), "scId", sid);
    }

    /**
     * 回帖列表：param 为 p，param2 为 p2，isok 为帖子 id
     */
    public void getFollowCardInfo(String first, String lastid, final String sid, int id, final String p2, final String p) {
        this.id = id;
        // Besides the parsed reply list, the message carries the post id in isok and the caller's
        // p and p2 in param and param2, so the page can place the replies without keeping its own
        // state.
        post("getfollowcardinfo", "get_follow_card_info_success", "get_follow_card_info_error", new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                message.data = new Gson().fromJson(s, ChaKanHuiTie.class);
                message.isok = sid;
                message.param = p;
                message.param2 = p2;
            }
        }, "first", first, "lastid", lastid, "scId", sid);
    }

    /**
     * 删除帖子：isok 为帖子 id
     */
    public void deleteSendCard(String sid) {
        post("deletesendcard", "delete_send_card_success", "delete_send_card_error", bean(ResultModel.class, sid), "scId", sid);
    }

    // ---------------------------------------------------------------- 社区

    public void getZoneInfo(String userid) {
        post("getzoneinfo", "get_zone_info_success", "get_zone_info_error", bean(AllZone.class), "userId", userid);
    }

    public void doAddGzone(String zoneId, String userid, String zoneName) {
        // zoneName is sent along with the ids; the response is parsed as ResultModel.
        post("doaddgzone", "do_add_gzone_success", "do_add_gzone_error", bean(ResultModel.class), "zoneId", zoneId, "userId", userid, "zoneName", zoneName);
    }

    public void doDelGZone(String zoneId, String userid) {
        post("dodelgzone", "do_del_gzone_success", "do_del_gzone_error", bean(ResultModel.class), "zoneId", zoneId, "userId", userid);
    }

    /**
     * 版块的帖子：应答的 action 以 suffix 结尾
     */
    public void getSendCardInfoForZone(String zoneId, String lastid, String suffix) {
        // For example, suffix "hot" gives get_send_card_info_for_zone_success_hot, which lets
        // several lists on screen at once each receive only their own response.
        post("getsendcardinfoforzone", "get_send_card_info_for_zone_success_" + suffix, "get_send_card_info_for_zone_error_" + suffix,
                bean(GetSendCardInfo.class), "zoneId", zoneId, "lastid", lastid);
    }

    /**
     * 推荐视频：没有结果时 data 为服务器的提示文字
     */
    public void getRecommend(String lastid) {
        post("getrecommend", "get_recommend_success", "get_recommend_error", new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                JsonObject o = json(s);
                // data is either a GetRecommend or a String, so subscribers must check its type. A
                // body without msg on the non-zero path throws and becomes the error action.
                message.data = "0".equals(o.get("success").getAsString()) ? new Gson().fromJson(s, GetRecommend.class) : o.get("msg").getAsString();
            }
        }, "lastid", lastid);
    }

    /**
     * 资讯
     */
    public void getZxInfo() {
        // Sends no form fields; only the action header identifies the request.
        post("getzxinfo", "get_zx_success", "get_zx_error", bean(Zx.class));
    }

    // ---------------------------------------------------------------- 我

    /**
     * type 1 文章数、粉丝数、关注数，2 粉丝列表，3 关注列表；prefix 不为空时应答 action 以 prefix_ 开头
     */
    public void getUserAbout(String attentionId, String attentionedId, String type, String prefix) {
        // For example, prefix "home" with type "2" gives the action home_get_user_about2_success.
        // A null prefix gives get_user_about2_success.
        String action = (prefix == null ? "" : prefix + "_") + "get_user_about" + type;
        // "1" maps to GetUserAbout1 and "2" maps to GetUserAbout2; any other type value, not only
        // "3", is parsed as GetUserAbout3.
        Class<?> bean = "1".equals(type) ? GetUserAbout1.class : "2".equals(type) ? GetUserAbout2.class : GetUserAbout3.class;
        post("getuserabout", action + "_success", action + "_error", bean(bean), "attentionId", attentionId, "attentionedId", attentionedId, "type", type);
    }

    /**
     * 关注（type 1）或取消关注（type 2）：isok 为应答原文，param 为 "0"（已关注）或 "1"，param2 为被关注者 id
     */
    public void attentionOrRemoveAttentionUser(String attentionId, final String attentionedId, final String type) {
        // Any type other than "1" is treated as removal for the action name and for param.
        String action = "1".equals(type) ? "attention_user" : "remove_attention_user";
        post("attentionuser", action + "_success", action + "_error", new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                // The raw body is handed over unparsed, so the subscriber reads the result itself;
                // since nothing is parsed here, even a non-JSON body is posted under the success
                // action.
                message.isok = s;
                message.param = "1".equals(type) ? "0" : "1";
                message.param2 = attentionedId;
            }
        }, "attentionId", attentionId, "attentionedId", attentionedId, "type", type);
    }

    /**
     * 文章（type 1）、问答（2）、收藏（3）；prefix 不为空时应答 action 以 my_ 开头
     */
    public void getWWSDetails(String type, String userid, String keyword, String lastid, String prefix, int id) {
        this.id = id;
        // Any non-null prefix, whatever its value, adds my_ to the action.
        String action = (prefix == null ? "" : "my_") + "get_wws_details";
        post("getwwsdetails", action + "_success", action + "_error", bean(GetSendCardInfo.class), "type", type, "userId", userid, "lastid", lastid);
    }

    /**
     * 取消收藏：isok 为帖子 id
     */
    public void doCancelCollection(String sid, String userid) {
        post("docancelcollection", "do_cancel_collection_success", "do_cancel_collection_error", bean(ResultModel.class, sid), "scId", sid, "userId", userid);
    }

    /**
     * 上传头像：param 为上传的文件路径
     */
    public void doUpdateHead(String userid, final File file) {
        post(file, "doupdatehead", "do_update_head_success", "do_update_head_error", new Answer() {
            @Override
            public void fill(String s, BaseMessage message) {
                message.data = new Gson().fromJson(s, UpdateHead.class);
                // The local path of the uploaded file is passed back so the page can show the new
                // picture without downloading it.
                message.param = file.getPath();
            }
        }, "userId", userid);
    }

    public void doUpdateNname(String userid, String nname) {
        // The new nickname is sent as nname; the response is parsed as ResultModel.
        post("doupdatenname", "do_update_nname_success", "do_update_nname_error", bean(ResultModel.class), "userId", userid, "nname", nname);
    }

    /**
     * 绑定手机：success 0 成功，-2 手机号已存在
     */
    public void getIdUpdatePhone(String userid, String phone) {
        post("getidupdatephone", "get_id_update_phone_success", "get_id_update_phone_error", bean(ResultModel.class), "userId", userid, "phone", phone);
    }

    /**
     * 我的评论
     */
    public void getPl(String size, String userid, String lastid) {
        // size is sent as a string, next to the paging lastid.
        post("getpl", "get_pl_success", "get_pl_error", bean(ResultModel.class), "size", size, "userId", userid, "lastid", lastid);
    }

    // ---------------------------------------------------------------- 业务系统

    /**
     * 业务列表：states 1 未处理，2 已处理，3 已完成；应答 action 以 0tag 结尾，isok 为 flag
     */
    public void getIndex(String userid, String states, String studentstype, String lastid, int tag, String username, String flag) {
        // tag is appended after a literal 0. For example, tag 3 gives get_index_success_03 and tag
        // 12 gives get_index_success_012.
        post("getindex", "get_index_success_0" + tag, "get_index_error_0" + tag, bean(SGXTHomeBean.class, flag),
                "userId", userid, "states", states, "studentsType", studentstype, "lastid", lastid, "userName", username);
    }

    /**
     * 修改业务状态：isok 为新状态的名称
     */
    public void updateStatesByStudentsId(String states, String id, String userid, int state) {
        // isok gets the first label for state 1, the second for state 2, and the third label for
        // any other value.
        post("updatestatesbystudentsid", "update_states_by_studentsid_success", "update_states_by_studentsid_error",
                bean(ResultModel.class, state == 1 ? "未处理" : state == 2 ? "已处理" : "已完成"), "states", states, "id", id, "userId", userid);
    }

    /**
     * 评价：问题解决、服务态度（星数）和备注
     */
    public void updateAttitudeByStudentsId(String problemSolving, String id, String attitude, String remark) {
        post("updateattitudebystudentsid", "update_attitude_by_studentsid_success", "update_attitude_by_studentsid_error", bean(ResultModel.class),
                "problemSolving", problemSolving, "id", id, "attitude", attitude, "remark", remark);
    }

    /**
     * 学生档案：type 1 该档案，0 所有档案；应答 action 以 0tag 结尾
     */
    public void getStudentsArchive(String userid, String id, String type, String keyword, String lastid, int tag) {
        // The action suffix is built the same way as in getIndex: for example, tag 1 gives
        // get_students_archive_success_01.
        post("getstudentsarchive", "get_students_archive_success_0" + tag, "get_students_archive_error_0" + tag, bean(SGXTStudentFile.class),
                "userId", userid, "id", id, "type", type, "lastid", lastid);
    }

    public void addStudentsArchive(String userid, String id, String goQuestions, String limelight, String remark, String character) {
        post("addstudentsarchive", "add_students_archive_success", "add_students_archive_error", bean(ResultModel.class),
                "userId", userid, "id", id, "goQuestions", goQuestions, "limelight", limelight, "remark", remark, "character", character);
    }

    public void getAppServicesByServicesId(String type, String servicesId, String lastid) {
        // The response is parsed as SGXTSolutionBean, paged by lastid.
        post("getappservicesbyservicesid", "get_app_services_by_servicesid_success", "get_app_services_by_servicesid_error", bean(SGXTSolutionBean.class),
                "type", type, "servicesId", servicesId, "lastid", lastid);
    }

    public void addAPPServices(String processMode, String servicesId, String acceptanceContent, String userid) {
        post("addappservices", "add_app_services_success", "add_app_services_error", bean(ResultModel.class),
                "processMode", processMode, "servicesId", servicesId, "acceptanceContent", acceptanceContent, "userId", userid);
    }

    public void getManagerName(String id) {
        // The response is parsed as SGXTSGBean and posted under get_manager_name_success.
        post("getmanagername", "get_manager_name_success", "get_manager_name_error", bean(SGXTSGBean.class), "id", id);
    }

    /**
     * 新增投诉
     */
    public void addComplantType(String userid, String complantType, String content, String revisitDays, String revisitType) {
        // complantType is sent under the form name type, next to the revisit settings.
        post("addcomplanttype", "add_complant_type_success", "add_complant_type_error", bean(ResultModel.class),
                "userId", userid, "type", complantType, "content", content, "revisitDays", revisitDays, "revisitType", revisitType);
    }

    /**
     * 新增咨询
     */
    public void addConsultandType(String userid, String consultandType, String content, String revisitDays, String revisitType) {
        // consultandType is also sent under the form name type, just as the complaint request
        // does.
        post("addconsultandtype", "add_consultand_type_success", "add_consultand_type_error", bean(ResultModel.class),
                "userId", userid, "type", consultandType, "content", content, "revisitDays", revisitDays, "revisitType", revisitType);
    }
}

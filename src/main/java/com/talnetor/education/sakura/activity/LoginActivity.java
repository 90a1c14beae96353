/*
 * Logs a user in either with a phone number and password or through WeChat authorization via the
 * Umeng social SDK, then stores the returned profile in shared preferences and opens MainActivity.
 * A login button leads to checkNullAndPermission, then requestReadPhoneStatePermission, then
 * requestWriteExternalStoragePermission, and only then to benDoLogin or authorization; when a
 * permission must be asked for, onPermissionsGranted resumes the chain using the loginType field.
 * Server and WeChat results arrive as UserMessage events handled on the main thread by onEvent.
 * The stored login_mode preference records the last method used, so initView can replay it
 * automatically on the next launch.
 */
package com.talnetor.education.sakura.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.talnetor.education.sakura.MainActivity;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.Login;
import com.talnetor.education.sakura.bean.LoginSuccess;
import com.talnetor.education.sakura.bean.LoginSuccessHaveGroup;
import com.talnetor.education.sakura.bean.WXRegisterAndLoginSuccessUser;
import com.talnetor.education.sakura.bean.WeChatUserInfo;
import com.talnetor.education.sakura.getui.DemoIntentService;
import com.talnetor.education.sakura.getui.DemoPushService;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.ACache;
import com.talnetor.education.sakura.utils.DevicesUtils;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import flyn.Eyes;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    /**
     * 读取手机状态权限
     */
    private static final int GET_PHONE_STATE_REQUEST_CODE = 106;
    /**
     * 读写权限
     */
    private static final int GET_WRITE_EXTERNAL_STORAGE_CODE = 107;
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until that call has run.
     */
    @BindView(R.id.uName)
    EditText uName;
    @BindView(R.id.uPwd)
    EditText uPwd;
    @BindView(R.id.login_btn)
    Button logBtn;
    @BindView(R.id.weixin_login)
    Button wxBtn;
    @BindView(R.id.but_eye)
    ImageView butEye;
    @BindView(R.id.but_eye_lay)
    ImageView butEyeLay;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long mExitTime;
    private Toast toast = null;
    private String code = "";
    /**
     * True while the password is shown in plain text; toggled by the eye button.
     */
    private boolean flag = false;
    /**
     * Login path chosen by the user: 0 for phone and password, 1 for WeChat, -1 for none. It is a
     * field because the asynchronous permission callbacks need it after the original call has
     * returned.
     */
    private int loginType = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    private Http http;

    /**
     * Shows the loading overlay and disables the register link so the user cannot open
     * registration while a login is in progress.
     */
    private void setShow() {
        loading.setVisibility(View.VISIBLE);
        register.setEnabled(false);
    }

    /**
     * Reverses setShow; onEvent calls it for every incoming event, so the overlay is cleared on
     * success and on error alike.
     */
    private void setHide() {
        loading.setVisibility(View.GONE);
        register.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        // Binding must happen before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        // Starts with the overlay hidden; it is shown again below only if an automatic login is
        // replayed.
        setHide();
        http = new Http();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText("登录");
        // Passing -1 stores the device id and sets up push when the phone-state permission is
        // already held, but selects neither login branch, so no login starts here.
        requestReadPhoneStatePermission(this, -1);
        // An empty login_mode means no login method has been recorded yet, so the screen waits for
        // the user.
        loginMode = SPUtils.getString(LoginActivity.this, "login_mode", "");
        if (!"".equals(loginMode)) {
            setShow();
            // After 800 ms the recorded method is replayed: "0" logs in again with the saved
            // account and password, any other value reruns WeChat authorization.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(loginMode)) {
                        SPUtils.putString(LoginActivity.this, "login_mode", "0");
                        // Loading the saved values into the phone and pwd fields lets onEvent
                        // write them back unchanged after a successful login.
                        phone = SPUtils.getString(LoginActivity.this, "account", "");
                        pwd = SPUtils.getString(LoginActivity.this, "password", "");
                        // Calls http.doLogin directly, skipping benDoLogin and the permission
                        // chain; the result still arrives through onEvent.
                        http.doLogin(LoginActivity.this, phone, pwd);
                    } else {
                        SPUtils.putString(LoginActivity.this, "login_mode", "1");
                        authorization(SHARE_MEDIA.WEIXIN);
                    }

                }
            }, 800);
        }
    }


    @OnClick({R.id.login_btn, R.id.but_eye_lay, R.id.register, R.id.forget_pwd, R.id.weixin_login, R.id.btn_login_anonymity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Set before validation so that, if a permission dialog interrupts,
                // onPermissionsGranted knows to continue with the password login.
                loginType = 0;
                // Only validates input and starts the permission chain; the request itself is sent
                // later by benDoLogin.
                checkNullAndPermission(uName.getText().toString(), uPwd.getText().toString(), loginType);
                break;
            case R.id.but_eye_lay:
                // Switches between PasswordTransformationMethod (masked) and
                // HideReturnsTransformationMethod (plain text) and changes the eye icon to match.
                if (flag) {
                    butEye.setBackground(getResources().getDrawable(R.drawable.login_1));
                    uPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flag = false;
                } else {
                    butEye.setBackground(getResources().getDrawable(R.drawable.login_2));
                    uPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag = true;
                }
                break;
            case R.id.register:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.forget_pwd:
                Intent forgetPwdIntent = new Intent(this, ForgetPWDActivity.class);
                startActivity(forgetPwdIntent);
                break;
            case R.id.weixin_login:
                // The WeChat button skips input validation and enters the permission chain
                // directly with loginType 1.
                loginType = 1;
                //设置需要授权
                Config.isNeedAuth = true;
                requestReadPhoneStatePermission(LoginActivity.this, loginType);
                break;
        }
    }

    /**
     * Stored as the int preference "lxpg"; for two response types it is 0 when the server string
     * is "0" and 1 otherwise.
     */
    private int lxpg = 0;
    private String loginMode = "";
    private String phone = "";
    private String pwd = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Hiding the overlay first means every branch below, including unknown actions, leaves the
        // screen usable again.
        setHide();
        switch (msg.action) {
            case "action_get_wechat_userinfo_success":
                // For this action isok carries the WeChat access token, not a status code, because
                // authorization places access_token there.
                wxRegister(msg.isok, (WeChatUserInfo) msg.data);
                break;
            case "action_get_wechat_userinfo_error":
                ToastUtilsGood.showShort(LoginActivity.this, "微信登录失败");
                break;
            case "wx_do_register_success":
            // Password login and WeChat registration share one handler because both can return a
            // user profile in the same form.
            case "do_login_success":
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                }
                // isok "0" marks success; any other value is treated as a failure whose data is a
                // Login holding the server message.
                if ("0".equals(msg.isok)) {
                    Object data = msg.data;
                    // A success event with null data only hides the overlay and stays on this
                    // screen.
                    if (data != null) {
                        // Credentials are saved only for the password path, so the WeChat path
                        // never stores the account or password.
                        if ("0".equals(SPUtils.getString(LoginActivity.this, "login_mode", ""))) {
                            SPUtils.putString(LoginActivity.this, "account", phone);
                            SPUtils.putString(LoginActivity.this, "password", pwd);
                        }
                        // The server may answer with one of three response types; each sets role,
                        // userid, userName, head and lxpg before the shared saving code below.
                        if (data instanceof LoginSuccess) {
                            role = ((LoginSuccess) data).getResult().getRole();
                            userid = ((LoginSuccess) data).getResult().getID();

                            if (((LoginSuccess) data).getResult().getNName() == null) {
                                // A null nickname is stored as the fixed placeholder "空空如也".
                                userName = "空空如也";
                            } else {
                                // The nickname is URL-encoded by the server, so for example
                                // "Tom%20Lee" or "Tom+Lee" becomes "Tom Lee".
                                userName = URLDecoder.decode(((LoginSuccess) data).getResult().getNName());
                            }

                            // A null or empty avatar is stored as "x" so the "userhead" preference
                            // always holds a non-empty value.
                            if (((LoginSuccess) data).getResult().getHead() == null || "".equals(((LoginSuccess) data).getResult().getHead())) {
                                head = "x";
                            } else {
                                head = ((LoginSuccess) data).getResult().getHead();
                            }
                            // For example "0" gives 0, while "1" or "2" gives 1; a null lxpg
                            // string would throw here.
                            lxpg = ((LoginSuccess) data).getResult().getLxpg().equals("0") ? 0 : 1;
                        } else if (data instanceof LoginSuccessHaveGroup) {
                            // This response carries a list and only its first entry is read, so an
                            // empty list would throw.
                            role = ((LoginSuccessHaveGroup) data).getResult().get(0).getRole();
                            userid = ((LoginSuccessHaveGroup) data).getResult().get(0).getID();

                            if (((LoginSuccessHaveGroup) data).getResult().get(0).getNName() == null) {
                                userName = "空空如也";
                            } else {
                                userName = URLDecoder.decode(((LoginSuccessHaveGroup) data).getResult().get(0).getNName());
                            }

                            if (((LoginSuccessHaveGroup) data).getResult().get(0).getHead() == null || "".equals(((LoginSuccessHaveGroup) data).getResult().get(0).getHead())) {
                                head = "x";
                            } else {
                                head = ((LoginSuccessHaveGroup) data).getResult().get(0).getHead();
                            }
                            // Here lxpg is used as returned, without the "0" check applied to the
                            // other two types.
                            lxpg = ((LoginSuccessHaveGroup) data).getResult().get(0).getLxpg();

                            // Only this response type supplies phone, hotel name, hotel number and
                            // email, so only it writes those four preferences.
                            SPUtils.putString(LoginActivity.this, "userphone", ((LoginSuccessHaveGroup) data).getResult().get(0).getPhone());
                            SPUtils.putString(LoginActivity.this, "userhotelname", ((LoginSuccessHaveGroup) data).getResult().get(0).getHotelName());
                            SPUtils.putString(LoginActivity.this, "userhotelnum", ((LoginSuccessHaveGroup) data).getResult().get(0).getHotelNum());
                            SPUtils.putString(LoginActivity.this, "useremail", ((LoginSuccessHaveGroup) data).getResult().get(0).getEMail());
                        } else if (data instanceof WXRegisterAndLoginSuccessUser) {
                            role = ((WXRegisterAndLoginSuccessUser) data).getResult().getRole();
                            userid = ((WXRegisterAndLoginSuccessUser) data).getResult().getID();

                            if (((WXRegisterAndLoginSuccessUser) data).getResult().getNName() == null) {
                                userName = "空空如也";
                            } else {
                                userName = URLDecoder.decode(((WXRegisterAndLoginSuccessUser) data).getResult().getNName());
                            }

                            if (((WXRegisterAndLoginSuccessUser) data).getResult().getHead() == null || "".equals(((WXRegisterAndLoginSuccessUser) data).getResult().getHead())) {
                                head = "x";
                            } else {
                                head = ((WXRegisterAndLoginSuccessUser) data).getResult().getHead();
                            }
                            lxpg = ((WXRegisterAndLoginSuccessUser) data).getResult().getLxpg().equals("0") ? 0 : 1;
                        }
                        // These preferences are written before MainActivity starts, so the next
                        // screen can read the logged-in user from them.
                        SPUtils.putString(LoginActivity.this, "userrole", role);
                        SPUtils.putString(LoginActivity.this, "userid", userid);
                        SPUtils.putString(LoginActivity.this, "username", userName);
                        SPUtils.putString(LoginActivity.this, "userhead", head);
                        SPUtils.putInt(LoginActivity.this, "lxpg", lxpg);
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);

                        // Finishing removes the login screen from the back stack, so back from
                        // MainActivity does not return here.
                        finish();
                    }
                } else {
                    // On failure the server message, if any, is shown; a null Login shows nothing.
                    Login e = (Login) msg.data;
                    if (e != null) {
                        ToastUtilsGood.showShort(LoginActivity.this, e.getMsg());
                    }
                }

                break;
            case "do_login_error":
                ToastUtilsGood.showShort(LoginActivity.this, "登录失败,请稍后再试");
                break;
            case "wx_do_register_error":
                ToastUtilsGood.showShort(LoginActivity.this, "微信登录失败");
                break;
        }
    }

    private String userid = "";
    private String userName = "";
    private String head = "";
    private String role = "";

    /**
     * 检查 数据是否为空 和 权限问题
     *
     * @param uName
     * @param uPwd
     * @param i
     */
    private void checkNullAndPermission(String uName, String uPwd, int i) {
        // Shows a prompt when StringUtils.isNull returns false for the given text; only when both
        // checks pass does the permission chain start.
        if (!StringUtils.isNull(uName)) {
            ToastUtilsGood.showShort(this, "请输入手机号");
        } else if (!StringUtils.isNull(uPwd)) {
            ToastUtilsGood.showShort(LoginActivity.this, "请输入密码");
        } else {
            requestReadPhoneStatePermission(this, i);
        }
    }

    /**
     * 账号登陆
     *
     * @param uName
     * @param uPwd
     */
    private void benDoLogin(String uName, String uPwd) {
        // The same checks are repeated because this method is also reached from the permission
        // callbacks, which read the fields again.
        if (!StringUtils.isNull(uName)) {
            ToastUtilsGood.showShort(this, "请输入手机号");
        } else if (!StringUtils.isNull(uPwd)) {
            ToastUtilsGood.showShort(LoginActivity.this, "请输入密码");
        } else {
            // Kept in fields so that onEvent can save exactly the credentials that produced a
            // successful login.
            this.phone = uName;
            this.pwd = uPwd;
            setShow();
            http.doLogin(this, uName, uPwd);
        }
    }

    /**
     * 授权。如果授权成功，则获取用户信息
     */
    private void authorization(final SHARE_MEDIA share_media) {
        // getPlatformInfo runs WeChat authorization and then returns the user profile to this
        // listener on success.
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e(TAG, "onStart 授权开始");

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.e(TAG, "onComplete 授权完成");
                String uid = map.get("uid");//用户唯一标识
                String openid = map.get("openid");//用户唯一标识
                String unionid = map.get("unionid");//用户唯一标识
                String access_token = map.get("access_token");//访问令牌
                String refreshToken = map.get("refresh_token");//刷新令牌
                String expiresIn = map.get("expires_in");//过期时间
                String name = map.get("name");//用户名
                String gender = map.get("gender");//性别
                String iconurl = map.get("iconurl");//用户头像
                // Only nickname, avatar URL, openid and unionid are copied into WeChatUserInfo for
                // registration.
                WeChatUserInfo weChatUserInfo = new WeChatUserInfo();
                weChatUserInfo.setNickname(name);
                weChatUserInfo.setHeadimgurl(iconurl);
                weChatUserInfo.setOpenid(openid);
                weChatUserInfo.setUnionid(unionid);
                BaseMessage baseMessage = new UserMessage();
                baseMessage.data = weChatUserInfo;
                // The access token rides in isok so that onEvent can pass it to wxRegister as the
                // token id.
                baseMessage.isok = access_token;
                baseMessage.action = "action_get_wechat_userinfo_success";
                // The profile is also cached under "user_info" in ACache, separately from the
                // event.
                ACache.get(MyApp.getContext()).put("user_info", weChatUserInfo);
                // Posting through EventBus lets onEvent handle the result on the main thread,
                // where it starts the server registration.
                EventBus.getDefault().post(baseMessage);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.e(TAG, "onError 授权失败");
                LogUtils.e(TAG, "i " + i);
                // Error and cancel both clear the overlay, since no UserMessage event follows for
                // these outcomes.
                setHide();
                ToastUtilsGood.showShort(LoginActivity.this, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.e(TAG, "onCancel 授权取消");
                LogUtils.e(TAG, "i " + i);
                setHide();
                ToastUtilsGood.showShort(LoginActivity.this, "取消授权");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the SDK can deliver the outcome of the WeChat
        // screen to the listener in authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求读写权限
     */
    private void requestWriteExternalStoragePermission(Context mContext, int i) {
        // Below Android M permissions are granted at install time, so the else branch proceeds
        // straight to the login step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请单个权限
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                // i selects the path: 0 records login_mode "0" and logs in with trimmed input, 1
                // records "1" and starts WeChat; any other value, such as -1 from initView, stops
                // here.
                if (i == 0) {
                    SPUtils.putString(LoginActivity.this, "login_mode", "0");
                    benDoLogin(uName.getText().toString().trim(), uPwd.getText().toString().trim());
                } else if (i == 1) {
                    SPUtils.putString(LoginActivity.this, "login_mode", "1");
                    authorization(SHARE_MEDIA.WEIXIN);
                }
            } else {
                // The request is asynchronous; a grant continues in onPermissionsGranted with
                // request code GET_WRITE_EXTERNAL_STORAGE_CODE, which reads loginType instead of
                // i.
                EasyPermissions.requestPermissions(LoginActivity.this, "需要读写手机存储权限", GET_WRITE_EXTERNAL_STORAGE_CODE, mPermissionList);
            }
        } else {
            if (i == 0) {
                SPUtils.putString(LoginActivity.this, "login_mode", "0");
                // This path passes the input untrimmed, unlike the granted branch above.
                benDoLogin(uName.getText().toString(), uPwd.getText().toString());
            } else if (i == 1) {
                SPUtils.putString(LoginActivity.this, "login_mode", "1");
                authorization(SHARE_MEDIA.WEIXIN);
            }
        }
    }

    /**
     * 请求读取手机状态权限
     */
    private void requestReadPhoneStatePermission(Context mContext, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请单个权限

            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_PHONE_STATE
            };
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                LogUtils.e("授权过", "--------->");
                // The device id is saved as "DeviceId" here, and wxRegister later sends it as sid.
                SPUtils.putString(this, "DeviceId", DevicesUtils.getDevicesId(this));
                LogUtils.e(TAG, "授权过---初始化个推" + DevicesUtils.getDevicesId(this));
                // Push setup with DemoPushService and DemoIntentService runs only once the
                // phone-state permission is held.
                PushManager.getInstance().initialize(this, DemoPushService.class);
                PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
                // The storage permission is checked only after the phone-state step succeeds,
                // keeping the two dialogs in sequence.
                requestWriteExternalStoragePermission(mContext, i);
            } else {
                LogUtils.e("未授权", "--------->");
                // A grant continues in onPermissionsGranted with request code
                // GET_PHONE_STATE_REQUEST_CODE.
                EasyPermissions.requestPermissions(LoginActivity.this, "需要获取手机信息权限", GET_PHONE_STATE_REQUEST_CODE, mPermissionList);
            }
        } else {
            // On devices below M this branch stores the device id and continues without calling
            // PushManager.
            SPUtils.putString(this, "DeviceId", DevicesUtils.getDevicesId(this));
            requestWriteExternalStoragePermission(mContext, i);
        }
    }

    /**
     * 微信注册
     *
     * @param tokenid       访问令牌
     * @param weChatUserInfo 用户信息
     */
    private void wxRegister(String tokenid, WeChatUserInfo weChatUserInfo) {
        // If no device id was stored earlier, an empty sid is sent.
        String sid = SPUtils.getString(LoginActivity.this, "DeviceId", "");
        String openid = weChatUserInfo.getOpenid();
        String unionid = weChatUserInfo.getUnionid();
        LogUtils.e("注册微信", "sid=" + sid + "\nopenid=" + openid + "\nunionid=" + unionid);
        // The overlay stays up until the registration result arrives as wx_do_register_success or
        // wx_do_register_error.
        setShow();
        http.doRegister(tokenid, sid, openid, unionid);
    }

    //----------- 权限回调  -------------

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            // Repeats the granted branch of requestReadPhoneStatePermission and then continues the
            // chain with loginType, since the original argument is gone.
            case GET_PHONE_STATE_REQUEST_CODE://读取手机状态权限通过
                SPUtils.putString(LoginActivity.this, "DeviceId", DevicesUtils.getDevicesId(this));
                LogUtils.e(TAG, "同意授权---初始化个推" + DevicesUtils.getDevicesId(this));
                PushManager.getInstance().initialize(this, DemoPushService.class);
                PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
                requestWriteExternalStoragePermission(this, loginType);
                break;
            case GET_WRITE_EXTERNAL_STORAGE_CODE://授权读写手机存储
                // With loginType -1, as after the permission request made by initView, granting
                // storage starts no login.
                if (loginType == 0) {
                    SPUtils.putString(LoginActivity.this, "login_mode", "0");
                    benDoLogin(uName.getText().toString(), uPwd.getText().toString());
                } else if (loginType == 1) {
                    SPUtils.putString(LoginActivity.this, "login_mode", "1");
                    authorization(SHARE_MEDIA.WEIXIN);
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Nothing happens unless at least one permission is permanently denied; a plain denial
        // leaves the user on this screen to try again.
        if (EasyPermissions.somePermissionPermanentlyDenied(LoginActivity.this, perms)) {
            switch (requestCode) {
                case GET_PHONE_STATE_REQUEST_CODE:
                    LogUtils.e("显示权限->", "弹框");
                    // Confirming opens this app's system settings page so the user can enable the
                    // permission by hand; cancel only closes the dialog.
                    DialogUtils.showPermissionsDialog(LoginActivity.this, "在设置-应用-樱花留学-权限中开启获取手机信息权限，以正常使用App功能", new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // Request code 2 also passes through onActivityResult to UMShareAPI
                            // when the user returns from settings.
                            startActivityForResult(intent, 2);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case GET_WRITE_EXTERNAL_STORAGE_CODE:
                    DialogUtils.showPermissionsDialog(LoginActivity.this, "在设置-应用-樱花留学-权限中开启读写手机存储权限，以正常使用App功能", new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 2);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                // The same settings dialog is used here, with wording about the phone-call
                // permission.
                case CALL_PHONE_REQUEST_CODE:
                    DialogUtils.showPermissionsDialog(LoginActivity.this, "在设置-应用-樱花留学-权限中开启电话权限，以正常使用App功能", new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 2);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts only the press of the back key, not its release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit: for example presses at 0 ms and 1500 ms give a gap
            // of 1500, which is not above 2000, so the screen finishes; a gap of 2500 shows the
            // toast again and resets mExitTime.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                if (toast != null) {
                    // The hint toast is cancelled about 300 ms after finishing, from a separate
                    // thread so the main thread is not put to sleep.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                toast.cancel();
                            }
                        }
                    };
                    thread.start();
                }
            }
            // Returning true consumes the back key, so the first press does not also run the
            // default finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Resets a forgotten password using the phone number and an SMS code. The code returned by the
 * server is kept in code, and the reset request is sent only when the typed code matches it and
 * the phone and password pass their checks. Results return as UserMessage events to onEvent. The
 * code button's countdown is carried across screen instances through MyApp's timer: onDestroy
 * hands over the remaining seconds and initTimer resumes from them.
 */
package com.talnetor.education.sakura.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.ResetPWD;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CountButton;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import flyn.Eyes;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPWDActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.detail_loading) RelativeLayoutNoTouch loading;
    @BindView(R.id.uName) EditText uName;
    @BindView(R.id.uPwd) EditText uPwd;
    @BindView(R.id.getVcode) CountButton btnGetV;
    @BindView(R.id.verification_code) EditText vCode;
    @BindView(R.id.confirm) Button confirm;
    @BindView(R.id.but_eye) ImageView butEye;
    @BindView(R.id.but_eye_lay) ImageView butEyeLay;

    private Http http;
    /**
     * Last code received on get_code_success; set back to "" on get_code_error, and compared
     * locally in reSetPassword.
     */
    private String code="";
    /**
     * True while the password is shown as plain text; toggled by but_eye_lay.
     */
    private boolean flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * Example: with 42 seconds left on the app timer, the button is given 42000 ms and started.
     * Its default is then put back to 60000 so the next request counts a full minute.
     */
    private void initTimer(){
        if (MyApp.getDownTimer()!=null){//全局计时器起着
            LogUtils.e("全局timer",MyApp.getTimeRegister()+"");
            btnGetV.setDefaultTime(MyApp.getTimeRegister()*1000);
            LogUtils.e("全局timer",btnGetV.getDefaultTime()/1000+"");
            btnGetV.start();
            btnGetV.setDefaultTime(60000);
        }else {//从未获取过验证码
            btnGetV.setDefaultTime(60000);
            LogUtils.e("注册timer",btnGetV.getDefaultTime()/1000+"");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg){
        // Every result event hides the spinner before its own handling.
        loading.setVisibility(View.GONE);
        switch (msg.action){
            case "get_code_success":
                code = (String) msg.data;
                ToastUtilsGood.showShort(ForgetPWDActivity.this, "验证码发送成功");
                break;
            case "get_code_error":
                code = "";
                ToastUtilsGood.showShort(ForgetPWDActivity.this, "验证码获取失败,请稍后再试");
                break;
            case "do_reset_pwd_success":
                ResetPWD resetPWD = (ResetPWD) msg.data;
                ToastUtilsGood.showShort(this,resetPWD.getMsg());
                // The server message is shown in every case, but only code "20009" closes the
                // screen.
                if ("20009".equals(resetPWD.getCode())){
                    finish();
                }
                break;
            case "do_reset_pwd_error":
                ToastUtilsGood.showShort(ForgetPWDActivity.this, "密码重置失败,请稍后再试");
                break;
        }
    }

    protected void initView() {
        http = new Http();
        loading.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPWDActivity.this.finish();
            }
        });
        toolbar.setSubtitle("登录");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("忘记密码");
        setSubtitleOnClick();
        initTimer();
    }

    @OnClick({R.id.confirm, R.id.getVcode,R.id.but_eye,R.id.but_eye_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getVcode://验证码
                getValidateCode(uName.getText().toString());
                break;
            case R.id.confirm://重置密码
                reSetPassword(uName.getText().toString(), uPwd.getText().toString(), vCode.getText().toString());
                break;
            case R.id.but_eye_lay://明文密码
                // Each tap swaps the eye icon and the password transformation, so the text is
                // shown when hidden and hidden when shown.
                if (flag){
                    butEye.setBackground(getResources().getDrawable(R.drawable.login_1));
                    uPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flag = false;
                }else {
                    butEye.setBackground(getResources().getDrawable(R.drawable.login_2));
                    uPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag = true;
                }
                break;
            default:
                break;
        }
    }

    private boolean getValidateCode(String phone) {
        // The "请输入手机号" prompt shows when StringUtils.isNull returns false, so the call works here
        // as a has-text check.
        if (!StringUtils.isNull(phone)) {
            ToastUtilsGood.showShort(this,"请输入手机号");
        } else if (StringUtils.isMobile(phone)){
            loading.setVisibility(View.VISIBLE);
            // The countdown starts as soon as the request is sent, before its result is known.
            btnGetV.start();
            http.getCode(uName.getText().toString());
            return true;
        }else {
            ToastUtilsGood.showShort(this,"请输入正确的手机号");
        }
        return false;
    }

    /**
     * Checks run in order: phone given, phone valid, code given, password given, password accepted
     * by isPwd, then typed code equal to the stored code. Each failure shows a toast and stops. If
     * no code was ever received, this.code is "" and no typed code can match.
     */
    private void reSetPassword(String username, String password, String code) {
        if (!StringUtils.isNull(username)) {
            ToastUtilsGood.showShort(this,"请输入手机号");
        } else if (StringUtils.isMobile(username)){
            if (!StringUtils.isNull(code)) {
                ToastUtilsGood.showShort(this,"请输入验证码");
            } else {
                if (!StringUtils.isNull(password)) {
                    ToastUtilsGood.showShort(this,"请输入新密码");
                } else if (StringUtils.isPwd(password)) {
                    if (this.code.equals(code)){
                        //重置密码
                        loading.setVisibility(View.VISIBLE);
                        http.doResetPwd(username,password);
                    }else {
                        ToastUtilsGood.showShort(this,"验证码错误");
                    }
                } else {
                    ToastUtilsGood.showLong(this,"密码需要6~18位");
                }
            }
        }else {
            ToastUtilsGood.showShort(this,"请输入正确的手机号");
        }
    }

    //追加后退点击
    private void setSubtitleOnClick() {
        // 获得subtitle控件并设置省略号
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);
        TextView subtitle = null;
        try {
            subtitle = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Tapping the "登录" subtitle closes the screen, like the navigation icon.
        subtitle.setEllipsize(TextUtils.TruncateAt.START);
        subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPWDActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("退出时的时间",btnGetV.getText().toString());
        // While counting down, the button shows the remaining seconds instead of "获取". That number
        // is passed to the app-wide timer and started, so initTimer in the next instance can
        // continue the countdown.
        if (!"获取".equals(btnGetV.getText().toString())){
            MyApp.setDownTimer(Integer.parseInt(btnGetV.getText().toString()));
            MyApp.downTimer.start();
            LogUtils.e("设置时间","--");
        }
    }
}

/*
 * Runs phone-number registration: the user asks for an SMS code, types a password and the code,
 * and submits. getValidateCode and doRegister send the Http calls. Their results come back as
 * UserMessage events, which onEvent handles on the main thread by hiding the loading overlay and
 * showing a toast. The code from a successful request is kept in the code field and checked
 * locally before the register call is sent. The countdown on the code button lasts across visits
 * through MyApp: onDestroy hands the remaining seconds to a global timer, and initTimer resumes
 * from it.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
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
import com.talnetor.education.sakura.bean.Register;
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

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.getVcode)
    CountButton btnGetV;
    @BindView(R.id.verification_code)
    EditText vCode;
    @BindView(R.id.login_reg)
    Button btnReg;
    @BindView(R.id.but_eye_lay)
    ImageView butEyeLay;
    @BindView(R.id.but_eye)
    ImageView butEye;
    @BindView(R.id.choice_flag)
    ImageView flagImg;
    @BindView(R.id.rules)
    TextView rules;
    @BindView(R.id.uName)
    EditText uName;
    @BindView(R.id.uPwd)
    EditText uPwd;
    private Http http;
    /**
     * Verification code received with the last successful code request; doRegister only calls the
     * server when the typed code equals this value.
     */
    private String code = "";
    /**
     * Whether the password is shown as plain text; it starts false, so the password begins masked.
     */
    private boolean flag = false;
    /**
     * Whether the user-agreement box is ticked; it starts true, and while it is false the register
     * button only shows a reminder toast.
     */
    private boolean flagB = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(RegisterActivity.this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(RegisterActivity.this);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    /**
     * Every UserMessage action hides the loading overlay first, including actions not listed
     * below, so any reply ends the waiting state even when no case matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserMessage msg) {
        loading.setVisibility(View.GONE);
        switch (msg.action) {
            case "get_code_success":
                // Keeps the code the server sent so doRegister can check the typed code against
                // it.
                code = (String) msg.data;
                ToastUtilsGood.showShort(RegisterActivity.this, "验证码发送成功");
                break;
            case "get_code_error":
                // Clears the stored code so that a code from an earlier request no longer matches
                // after a failed request.
                code = "";
                ToastUtilsGood.showShort(RegisterActivity.this, "验证码获取失败,请稍后再试");
                break;
            case "do_register_success":
                Register msgs = (Register) msg.data;
                // The server's result code picks the toast: 10000 reports success and closes the
                // screen, 10001 says the number is already registered, and 10002 reports a server
                // error. Any other code shows nothing.
                switch (msgs.getCode()) {
                    case "10000":
                        ToastUtilsGood.showShort(RegisterActivity.this, "注册成功");
                        finish();
                        break;
                    case "10001":
                        ToastUtilsGood.showShort(RegisterActivity.this, "该用户已注册");
                        break;
                    case "10002":
                        ToastUtilsGood.showShort(RegisterActivity.this, "服务器异常,请稍后再试");
                        break;
                }
                break;
            case "do_register_error":
                ToastUtilsGood.showShort(RegisterActivity.this, "注册失败,请稍后再试");
                break;
        }
    }

    protected void initView() {
        loading.setVisibility(View.GONE);
        http = new Http();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The subtitle "登录" (log in) names the screen to return to; setSubtitleOnClick later makes
        // tapping it close this screen.
        toolbar.setSubtitle("登录");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("注册");
        setSubtitleOnClick();

        // Must run after btnGetV is bound, since it may start the button's countdown straight
        // away.
        initTimer();
    }

    /**
     * Resumes a countdown left running from an earlier visit. When MyApp holds a timer, the button
     * starts from MyApp.getTimeRegister() seconds (23 gives 23000 ms). The default is then set
     * back to 60000 ms so that the next fresh request counts the full 60 seconds. Otherwise the
     * default is simply 60000 ms.
     */
    private void initTimer() {
        if (MyApp.getDownTimer() != null) {
            LogUtils.e("全局timer", MyApp.getTimeRegister() + "");
            btnGetV.setDefaultTime(MyApp.getTimeRegister() * 1000);
            LogUtils.e("全局timer", btnGetV.getDefaultTime() / 1000 + "");
            btnGetV.start();
            btnGetV.setDefaultTime(60 * 1000);
        } else {
            btnGetV.setDefaultTime(60 * 1000);
            LogUtils.e("注册timer", btnGetV.getDefaultTime() / 1000 + "");
        }
    }

    /**
     * One click handler for all the bound views, chosen by view id.
     */
    @OnClick({R.id.getVcode, R.id.but_eye_lay, R.id.but_eye, R.id.login_reg, R.id.choice_flag, R.id.rules})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getVcode:
                getValidateCode(uName.getText().toString());
                break;
            case R.id.but_eye_lay:
                // Toggles masking. With flag set, the password is hidden again and the login_1
                // drawable is shown; otherwise the text is revealed with
                // HideReturnsTransformationMethod and login_2 is shown.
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
            case R.id.choice_flag:
                // Flips the agreement state and its checkbox image; login_reg reads flagB before
                // it registers.
                if (flagB) {
                    flagImg.setBackground(getResources().getDrawable(R.drawable.multiselect_unselected_2x));
                    flagB = false;
                } else {
                    flagImg.setBackground(getResources().getDrawable(R.drawable.multiselect_selected_2x));
                    flagB = true;
                }
                break;
            case R.id.rules:
                // Opens the agreement text; the subtitle extra "注册" lets RulesActivity label its
                // back link with this screen's name.
                Intent rulesIntent = new Intent(this, RulesActivity.class);
                rulesIntent.putExtra("subtitle", "注册");
                rulesIntent.putExtra("title", "用户使用协议");
                startActivity(rulesIntent);
                break;
            case R.id.login_reg:
                if (flagB) {
                    doRegister(uName.getText().toString(), uPwd.getText().toString(), vCode.getText().toString());
                } else {
                    ToastUtilsGood.showShort(this, "请先阅读并同意用户使用协议");
                }
                break;
        }
    }


    /**
     * Checks the number field before asking for a code. The first branch shows a prompt to enter a
     * number when StringUtils.isNull returns false; the second asks for a valid number when
     * isMobile fails. Only when both pass does it show the overlay, start the countdown, send the
     * request and return true; the result arrives later in onEvent.
     */
    private boolean getValidateCode(String s) {
        if (!StringUtils.isNull(s)) {
            ToastUtilsGood.showShort(RegisterActivity.this, "请输入手机号");
        } else if (!StringUtils.isMobile(s)) {
            ToastUtilsGood.showShort(RegisterActivity.this, "请输入正确的手机号");
        } else {
            loading.setVisibility(View.VISIBLE);
            // The countdown starts before the reply arrives, so the button counts down even if the
            // request later fails.
            btnGetV.start();
            http.getCode(uName.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: number present,
     * number format, code present, password present, then StringUtils.isPwd, whose message asks
     * for 6 to 18 characters. The server is called only after all of these pass and the typed code
     * matches the stored one.
     */
    private void doRegister(String name, String pwd, String code) {
        if (!StringUtils.isNull(name)) {
            ToastUtilsGood.showShort(RegisterActivity.this, "请输入手机号");
        } else if (!StringUtils.isMobile(name)) {
            ToastUtilsGood.showShort(RegisterActivity.this, "请输入正确的手机号");
        } else if (!StringUtils.isNull(code)) {
            ToastUtilsGood.showShort(RegisterActivity.this, "请输入验证码");
        } else if (!StringUtils.isNull(pwd)) {
            ToastUtilsGood.showShort(RegisterActivity.this, "请输入新密码");
        } else if (!StringUtils.isPwd(pwd)) {
            ToastUtilsGood.showLong(RegisterActivity.this, "密码需要6~18位");
        } else {
            // The typed code is compared with the one stored from the get_code_success event; it
            // is not sent to the server.
            if (this.code.equals(code)) {
                loading.setVisibility(View.VISIBLE);
                http.doRegister(name, pwd);
            } else {
                ToastUtilsGood.showShort(RegisterActivity.this, "验证码错误");
            }

        }
    }

    /**
     * Reaches the Toolbar's private subtitle TextView by reflection, so that tapping the subtitle
     * closes the screen like the navigation button and a long subtitle is cut at its start.
     */
    private void setSubtitleOnClick() {
        // Toolbar has no public accessor for its subtitle view
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);
        TextView mSubTV = null;
        try {
            mSubTV = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mSubTV.setEllipsize(TextUtils.TruncateAt.START);
        mSubTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hands an unfinished countdown to the application, so it keeps running after this screen
     * closes and initTimer can resume it next time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("退出时的时间", btnGetV.getText().toString());
        // Any text other than "获取" is taken to be the countdown and parsed with Integer.parseInt,
        // so while counting, the button text is expected to be a bare number of seconds.
        if (!"获取".equals(btnGetV.getText().toString())) {
            MyApp.setDownTimer(Integer.parseInt(btnGetV.getText().toString()));
            MyApp.downTimer.start();
            LogUtils.e("设置时间", "--");
        }
    }
}

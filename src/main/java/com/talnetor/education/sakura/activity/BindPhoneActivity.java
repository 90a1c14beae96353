/*
 * Binds a phone number to the stored user id. The user requests a code, the code sent back is kept
 * in memory, and confirming compares it with the typed code before asking the server to update the
 * phone. Requests go through Http, and their results return as UserMessage events handled on the
 * main thread in onEvent, which hides the loading overlay and shows a toast for each outcome. The
 * get-code countdown survives leaving the screen: onDestroy hands the seconds left to MyApp, and
 * initTimer resumes from them on the next visit.
 */
package com.talnetor.education.sakura.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CountButton;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import flyn.Eyes;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity {


    //获取验证码
    @BindView(R.id.getVcode)
    CountButton btnGetV;
    /**
     * The loading overlay covers the screen while a code request is pending.
     */
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    //toobar
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    //phone
    @BindView(R.id.uName)
    EditText uName;
    //code
    @BindView(R.id.verification_code)
    EditText vCode;

    //确定
    @BindView(R.id.confirm)
    Button confirm;


    private Http http;
    /**
     * Holds the code from the last get_code_success event. It is reset to empty on get_code_error,
     * and bindPhone checks the typed code against it.
     */
    private String code = "";

    /**
     * Read from the "userid" preference in initView (empty if absent) and sent along with the
     * phone update.
     */
    private String userid = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage message) {

        // Every event, whether success or error, ends the wait, so the overlay is hidden before
        // the action is examined.
        loading.setVisibility(View.GONE);

        switch (message.action) {
            case "get_code_error":
                code = "";
                ToastUtilsGood.showShort(this, "验证码获取失败,请稍后再试");
                break;
            case "get_code_success":
                // The event data is the code string itself. Keeping it lets bindPhone check the
                // typed code without another request.
                code = (String) message.data;
                ToastUtilsGood.showShort(this, "验证码发送成功");
                break;
            case "get_id_update_phone_error":
                ToastUtilsGood.showShort(this, "绑定失败");
                break;
            case "get_id_update_phone_success":
                // The result carries a status string: "0" means bound, "-2" means the phone
                // already exists, and any other value is reported as a generic failure.
                ResultModel resultModel = (ResultModel) message.data;
                switch (resultModel.getSuccess()) {
                    case "0":
                        ToastUtilsGood.showShort(this, "绑定成功");
                        break;
                    case "-2":
                        ToastUtilsGood.showShort(this, "绑定失败,电话已存在");
                        break;
                    default:
                        ToastUtilsGood.showShort(this, "绑定失败");
                        break;
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        initView();
    }


    //是否设置验证码的时间
    private void initTimer() {
        // A non-null MyApp timer means a countdown was left running. Its seconds become
        // milliseconds (30 left gives 30000) for an immediate restart, and the default then goes
        // back to 60000 ms for later presses.
        if (MyApp.getDownTimer() != null) {
            LogUtils.e("全局timer", "" + MyApp.getTimeRegister());
            btnGetV.setDefaultTime(MyApp.getTimeRegister() * 1000);
            LogUtils.e("全局timer", "" + btnGetV.getDefaultTime() / 1000);
            btnGetV.start();
            btnGetV.setDefaultTime(1 * 60 * 1000);
        } else {
            btnGetV.setDefaultTime(1 * 60 * 1000);
            LogUtils.e("注册timer", "" + btnGetV.getDefaultTime() / 1000);
        }
    }


    //初始化UI控件
    protected void initView() {
        userid = SPUtils.getString(this, "userid", "");
        SPUtils.putString(this, "subtitle", "绑定手机");
        // The overlay starts hidden and is shown only once a code request is sent.
        loading.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setSubtitle("我");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("绑定手机号");
        // Runs after setSubtitle, because the subtitle TextView read by reflection exists only
        // once a non-empty subtitle has been set.
        setSubtitleOnClick();
        initTimer();
        // Http is created at the end of initView, and both click paths use this instance.
        http = new Http();
    }

    @OnClick({R.id.getVcode, R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getVcode:
                getValidateCode(uName.getText().toString());

                break;
            case R.id.confirm:

                bindPhone(uName.getText().toString(), vCode.getText().toString());

                break;
        }
    }

    //让标题栏的副标题开头显示省略号，点击副标题返回
    private void setSubtitleOnClick() {
        // Reads the Toolbar's private subtitle TextView by reflection, ellipsizes it at the start,
        // and makes tapping it close the screen.
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);
        TextView tv = null;
        try {
            tv = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //获取验证码
    private boolean getValidateCode(String phone) {
        // Returns true when a code request was sent. The overlay is shown before the request, and
        // onEvent hides it when either code event arrives.
        boolean b = true;
        //工具类判断输入电话号码是否为空
        if (!StringUtils.isNull(phone)) {
            ToastUtilsGood.showShort(this, "请输入手机号");
            b = false;
        } else if (StringUtils.isMobile(phone)) {
            //获取验证码
            loading.setVisibility(View.VISIBLE);
            //开始倒计时
            btnGetV.start();
            // The phone is re-read from uName. It matches the argument, since both come from the
            // same click.
            http.getCode(uName.getText().toString());
        } else {
            ToastUtilsGood.showShort(this, "请输入正确的手机号");
            b = false;
        }
        return b;
    }

    //请求绑定手机号
    private void bindPhone(String phone, String code) {
        //工具类判断输入电话号码是否为空
        if (!StringUtils.isNull(phone)) {
            ToastUtilsGood.showShort(this, "请输入手机号");
        } else if (StringUtils.isMobile(phone)) {

            if (!StringUtils.isNull(code)) {
                ToastUtilsGood.showShort(this, "请输入验证码");
            } else {

                // The typed code is compared with the one stored from get_code_success. For
                // example, if the stored code is "" after a get_code_error and the user types
                // "1234", the wrong-code toast is shown; only an exact match sends the update.
                if (this.code.equals(code)) {
                    // The phone is trimmed here, while the format checks above used the untrimmed
                    // text.
                    http.getIdUpdatePhone(userid, uName.getText().toString().trim());
                } else {
                    ToastUtilsGood.showShort(this, "验证码错误");
                }

            }

        } else {
            ToastUtilsGood.showShort(this, "请输入正确的手机号");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("退出时的时间", btnGetV.getText().toString());
        // The idle label means no countdown is running. Otherwise the text is parsed as the whole
        // seconds left, and MyApp's timer carries them on after the screen is gone.
        if (!"获取".equals(btnGetV.getText().toString())) {
            MyApp.setDownTimer(Integer.parseInt(btnGetV.getText().toString()));
            MyApp.downTimer.start();
            LogUtils.e("设置时间", "--");
        }
    }
}

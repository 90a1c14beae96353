/*
 * Lets the user edit their nickname. The screen opens with the URL-decoded name passed in the
 * intent. Submit checks that the name is not empty, asks for confirmation, shows the loading
 * overlay and calls Http.doUpdateNname with the stored user id. The result comes back as a
 * UserMessage on the main thread through EventBus. Either outcome hides the overlay and shows a
 * toast, and success also stores the name and posts a notification.
 */
package com.talnetor.education.sakura.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.LoginSuccess;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import flyn.Eyes;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeNicknameActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.nickname)
    EditText edit;

    private LoginSuccess loginSuccess;
    private Http http;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        // initView uses the bound views, so it has to run after ButterKnife.bind.
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_nickname;
    }

    /**
     * Handles both replies to the update request; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
            case "do_update_nname_error":
                setLoadGone();
                ToastUtilsGood.showShort(this, "昵称修改失败");
                break;
            case "do_update_nname_success":
                setLoadGone();
                ToastUtilsGood.showShort(this, "昵称修改成功");
                // Stores the field's current trimmed text, not a value captured at submit time, so
                // later edits to the field would be saved instead.
                SPUtils.putString(this,"username",edit.getText().toString().trim());
                UserMessage message = new UserMessage();
                message.action = "notification_update_nname_success";
                // Receivers decode it, as the names the server sends are URL-encoded.
                message.isok = URLEncoder.encode(edit.getText().toString().trim());
                EventBus.getDefault().post(message);
                break;
        }
    }

    protected void initView() {
        SPUtils.putString(this, "subtitle", "修改昵称");
        setLoadGone();
        http = new Http();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setSubtitle("个人信息");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("修改昵称");
        setSubtitleOnClick();
        // Expects the nname extra to be present and URL-encoded, and decodes it before showing it.
        edit.setText(URLDecoder.decode(getIntent().getStringExtra("nname")));
        // Falls back to an empty string when no user id has been stored.
        id = SPUtils.getString(this, "userid", "");
    }

    @OnClick({R.id.root,R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Trimming first means a name made only of spaces is rejected as empty.
                if (edit.getText().toString().trim().length() == 0) {
                    ToastUtilsGood.showShort(this, "昵称不能为空");
                }else {
                    DialogUtils.showHintDialog(this, "确定修改昵称?", new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void confirm() {
                            // The overlay is shown before the request starts, which also disables
                            // submit until onEvent hides it again.
                            setLoadVisible();
                            edit.clearFocus();
                            http.doUpdateNname(id, edit.getText().toString().trim());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
        }
    }

    private void setLoadGone() {
        loading.setVisibility(View.GONE);
        setTopBtn();
    }

    private void setLoadVisible() {
        loading.setVisibility(View.VISIBLE);
        setTopBtn();
    }

    /**
     * Submit is enabled exactly when the overlay is not visible, so every caller that changes the
     * overlay must go through here.
     */
    private void setTopBtn() {
        if (loading.getVisibility() == View.VISIBLE)
            submit.setEnabled(false);
        else
            submit.setEnabled(true);
    }

    // 获取Toolbar的子标题，并设置点击事件。
    private void setSubtitleOnClick() {
        // Reads Toolbar's private mSubtitleTextView field by reflection. initView sets the
        // subtitle before calling this because the view is used right away.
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
        // Cuts a long subtitle at the start, so its end stays visible.
        tv.setEllipsize(TextUtils.TruncateAt.START);
        // Tapping the subtitle closes the screen, the same as the navigation button.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

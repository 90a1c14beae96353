/*
 * Shows a screen whose toolbar title is 问老师, with three buttons whose clicks only show a short
 * toast naming the action. initView saves the title under the subtitle key through SPUtils, sets
 * the toolbar texts and then makes the toolbar subtitle clickable through reflection. Both the
 * navigation icon and the subtitle close the screen.
 */
package com.talnetor.education.sakura.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;

import flyn.Eyes;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskATeacherActivity extends BaseActivity {
    @BindView(R.id.enmoji)
    Button enmoji;
    @BindView(R.id.picture)
    Button picture;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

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
        return R.layout.activity_ask_ateacher;
    }

    @OnClick({R.id.submit, R.id.picture, R.id.enmoji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                ToastUtilsGood.showShort(this, "提交");

                break;
            case R.id.picture:
                ToastUtilsGood.showShort(this, "图片");

                break;
            case R.id.enmoji:
                ToastUtilsGood.showShort(this, "表情");

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage message) {
        switch (message.action) {

        }
    }

    protected void initView() {
        SPUtils.putString(this, "subtitle", "问老师");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The subtitle is set before setSubtitleOnClick because the support Toolbar only creates
        // its subtitle TextView once a non-empty subtitle is given, and the reflection reads that
        // view.
        toolbar.setSubtitle("首页");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("问老师");
        setSubtitleOnClick();
    }

    private void setSubtitleOnClick() {
        /**
         * 点击副标题Subtitle：通过反射取得Toolbar的副标题控件
         */
        Field f = null;
        try {
            // Reads the Toolbar's private subtitle view by field name, since Toolbar has no public
            // getter for it.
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
        // Long subtitle text is cut at the start, so its end stays visible.
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the subtitle closes the screen, just like the navigation icon.
                finish();
            }
        });
    }
}

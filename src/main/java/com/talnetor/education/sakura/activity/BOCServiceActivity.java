/*
 * Shows a screen titled 中行服务 with two rows, each opening WebViewActivity on a fixed web address
 * with the subtitle 社区 and a title specific to that row. initView saves the title under the
 * subtitle key through SPUtils, makes the navigation icon finish the screen and then, through
 * reflection on the Toolbar, makes the subtitle view close it too.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.SPUtils;

import flyn.Eyes;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BOCServiceActivity extends BaseActivity {

    @BindView(R.id.btn)
    LinearLayout btn;
    @BindView(R.id.btn02)
    LinearLayout btn02;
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
        return R.layout.activity_bocservice;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage message) {
        switch (message.action) {

        }
    }

    protected void initView() {
        SPUtils.putString(this, "subtitle", "中行服务");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The subtitle must be set before setSubtitleOnClick, because the support Toolbar only
        // creates the subtitle TextView that the reflection reads once a non-empty subtitle is
        // given.
        toolbar.setSubtitle("社区");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("中行服务");
        setSubtitleOnClick();
    }


    @OnClick({R.id.btn, R.id.btn02})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The page address, the subtitle and the page title travel to WebViewActivity as
                // extras under the keys url, subTitle and ztitle.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://cloud.bankofchina.com/sh/html/cos/spark/participate.html?" +
                        "promotionid=%2ByFQn%2FafTph7stvZvOk9oA%3D%3D");
                intent.putExtra("subTitle", "社区");
                intent.putExtra("ztitle", "外币预约");
                startActivity(intent);
                break;
            case R.id.btn02:
                // Same pattern as the first row, with a different address and the title 借记卡网申.
                Intent debitCardIntent = new Intent(this, WebViewActivity.class);
                debitCardIntent.putExtra("url", "https://app.learning-portal.example/bank/Index.html");
                debitCardIntent.putExtra("subTitle", "社区");
                debitCardIntent.putExtra("ztitle", "借记卡网申");
                startActivity(debitCardIntent);
                break;
        }
    }

    private void setSubtitleOnClick() {
        /**
         * 点击副标题Subtitle：通过反射取得Toolbar的副标题控件
         */
        Field f = null;
        try {
            // The private subtitle view is reached by field name, as Toolbar has no public getter
            // for it.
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

/*
 * Shows the settings screen. ButterKnife binds the views in onCreate, and then initView sets up
 * the toolbar and the switch, so the binding must come first. initView stores an empty subtitle,
 * blanks the title, and makes both the navigation icon and the reflected subtitle close the
 * activity. Tapping the btn row opens a DialogUtils confirmation that asks about clearing the
 * cache.
 */
package com.talnetor.education.sakura.activity;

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
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.suke.widget.SwitchButton;

import flyn.Eyes;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn)
    LinearLayout btn;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.switch_btn)
    SwitchButton switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_setting;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
        }
    }

    /**
     * Bound to both the cache text and the btn row; the switch tells them apart by view id.
     */
    @OnClick({R.id.cache, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                DialogUtils.showHintDialog(this, "确定清除缓存?", new DialogUtils.DialogUtilsListener() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }

    protected void initView() {
        // Stores an empty subtitle through SPUtils, where MyPLActivity stores its own title under
        // the same key.
        SPUtils.putString(this, "subtitle", "");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setSubtitle("我");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("");
        setSubtitleOnClick();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });
    }

    /**
     * Reaches Toolbar's private mSubtitleTextView by reflection so that tapping the subtitle
     * finishes the activity. The view exists only after setSubtitle has set text, so this call
     * must follow setSubtitle in initView. getDeclaredField looks only at the toolbar's exact
     * runtime class.
     */
    private void setSubtitleOnClick() {
        Field f = null;
        try {
            //获取类中的成员变量mSubtitleTextView
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        //允许访问私有变量
        f.setAccessible(true);
        TextView tv = null;
        try {
            //在toolbar对象中获取该属性的值mSubtitleTextView
            tv = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Long subtitles are shortened at the start, so their end stays visible.
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

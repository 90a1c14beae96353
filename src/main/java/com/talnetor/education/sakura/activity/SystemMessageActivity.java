/*
 * Shows the system-message screen: it stores a subtitle string through SPUtils under the key
 * "subtitle", then sets up the toolbar title and subtitle. Both the navigation arrow and the
 * subtitle text finish the activity. The layout is given through getLayoutResId, since onCreate
 * here never calls setContentView. ButterKnife binding has to come after super.onCreate so the
 * toolbar views it looks up are in place.
 */
package com.talnetor.education.sakura.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.SPUtils;

import flyn.Eyes;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar to white in light mode before the views are bound.
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        ButterKnife.bind(this);
        initView();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_message;
    }

    protected void initView() {
        // Written on every launch, before any toolbar setup, so the stored value is "系统消息"
        // whenever this screen has been opened.
        SPUtils.putString(this, "subtitle", "系统消息");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set before setSubtitleOnClick, which works on the toolbar's subtitle view.
        toolbar.setSubtitle("消息");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);

        toolbarTitle.setText("系统消息");
        setSubtitleOnClick();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {

        }

    }

    /**
     * Gets the toolbar's private mSubtitleTextView field by reflection. It ellipsizes the subtitle
     * at its start and makes a tap on it finish the activity, matching the navigation arrow.
     */
    private void setSubtitleOnClick() {
        Field declaredField = null;
        try {
            declaredField = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        declaredField.setAccessible(true);
        TextView subtitle = null;
        try {
            subtitle = (TextView) declaredField.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        subtitle.setEllipsize(TextUtils.TruncateAt.START);
        subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}

package com.talnetor.education.sakura;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.message.UserMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、社区、消息、我 四个标签。
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_com)
    TextView tabCom;
    @BindView(R.id.tab_message)
    TextView tabMessage;
    @BindView(R.id.tab_my)
    TextView tabMy;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        onClick(tabHome);
    }

    @OnClick({R.id.tab_home, R.id.tab_com, R.id.tab_message, R.id.tab_my})
    public void onClick(View v) {
        for (TextView tab : new TextView[]{tabHome, tabCom, tabMessage, tabMy}) {
            tab.setSelected(tab == v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
            case "finish_main":
                finish();
                break;
        }
    }
}

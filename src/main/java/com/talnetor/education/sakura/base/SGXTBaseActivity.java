/*
 * Registers each instance on the default EventBus in onCreate and unregisters it after
 * super.onDestroy. A subclass needs at least one @Subscribe method, or registration throws.
 */
package com.talnetor.education.sakura.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务系统（SGXT）页面的基类：从 onCreate 到 onDestroy 注册在 EventBus 上，布局由子类自己设置。
 */
public class SGXTBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Sets up shared libraries once per process and holds state that other screens read and write:
 * socket-connection flags, the message service, a WeChatUserInfo, and a static countdown timer
 * with its remaining seconds. onCreate stores the application context for the static getContext
 * accessor and registers Picasso-backed image loaders with the photo picker and nine-grid
 * libraries. It then initialises the share SDK, the database helper and crash reporting.
 */
package com.talnetor.education.sakura.app;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;

import com.lzy.ninegrid.NineGridView;
import com.talnetor.education.sakura.bean.WeChatUserInfo;
import com.talnetor.education.sakura.db.base.BaseManager;
import com.talnetor.education.sakura.utils.BGAPicassoImageLoader;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.PicassoImageLoader;
import com.talnetor.education.sakura.websocket.MsgService;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class MyApp extends Application {
    private boolean lianjie = false;
    private boolean connSocket = false;//websocet是否连接
    private static boolean runningThree;//计时状态
    private MsgService msgService;
    private MyApp myApp;

    public boolean isLianjie() {
        return lianjie;
    }

    public void setLianjie(boolean lianjie) {
        this.lianjie = lianjie;
    }

    public boolean isConnSocket() {
        return connSocket;
    }

    public void setConnSocket(boolean connSocket) {
        this.connSocket = connSocket;
    }

    public MsgService getMsgService() {
        return msgService;
    }

    public void setMsgService(MsgService msgService) {
        this.msgService = msgService;
    }


    private boolean runningOne;



    public static int getRunning() {
        return running;
    }

    public static void setRunning(int running) {
        MyApp.running = running;
    }

    private static int running = 0;

    public static int timeRegister;

    public static int getTimeRegister() {
        return timeRegister;
    }

    public static void setTimeRegister(int timeRegister) {
        MyApp.timeRegister = timeRegister;
    }

    public static CountDownTimer downTimer;


    private WeChatUserInfo userInfo;

    public WeChatUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(WeChatUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static IWXAPI iwxapi;

    /**
     * Set to the application context in onCreate; getContext returns null until then.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public MyApp getMyApp() {
        return myApp;
    }

    public void setMyApp(MyApp myApp) {
        this.myApp = myApp;
    }

    public static CountDownTimer getDownTimer() {
        return downTimer;
    }


    /**
     * Builds a timer of the given number of seconds that ticks once per second, but does not start
     * it; callers must call start() on getDownTimer() themselves. Each tick sets runningThree and
     * stores the whole seconds left, truncated, so 59,400 ms left gives 59. onFinish clears
     * runningThree and nulls downTimer, so getDownTimer returns null afterwards.
     */
    public static void setDownTimer(int timer) {

        MyApp.downTimer = new CountDownTimer(timer * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                MyApp.runningThree=true;
                MyApp.setTimeRegister((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                MyApp.runningThree=false;
                MyApp.downTimer = null;
            }
        };

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored so that getMyApp returns this instance once onCreate has run.
        myApp = this;
        mContext = getApplicationContext();
        // Creates Picasso's process-wide instance from this application before anything else
        // requests it.
        Picasso.with(this);
        LogUtils.setDebug(false);// 开启调试模式，true为开启 false为关闭
        UMShareAPI.get(this);
        // Passes the application to BaseManager's open-helper setup during startup, before any
        // screen runs.
        BaseManager.initOpenHelper(this);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");//微信
        BGAImage.setImageLoader(new BGAPicassoImageLoader());
        NineGridView.setImageLoader(new PicassoImageLoader());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    /**
     * Creates the WeChat API handle, stores it in the static iwxapi field and registers the app id
     * with it.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(MyApp.this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}

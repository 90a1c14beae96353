/*
 * Hosts the bottom tab bar and a three-page message area, binds the chat service, and keeps unread
 * counts in step with the local notification store. onCreate builds the message pager, fills the
 * badges, shows the home tab and then binds the service. The connection callback publishes the
 * service on the application object and logs in, retrying every 5 seconds while the activity is
 * not finishing. A tab click swaps fragments in one transaction and posts an event naming the tab.
 * A push event is parsed and stored as a row for the current user id, then followed by a refresh
 * event and a recount of the badges.
 */
package com.talnetor.education.sakura;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.activity.AskATeacherActivity;
import com.talnetor.education.sakura.activity.SystemMessageActivity;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.db.NotificationMessageBean;
import com.talnetor.education.sakura.db.NotificationMessageManager;
import com.talnetor.education.sakura.fragment.ComFragment;
import com.talnetor.education.sakura.fragment.HomeFragment;
import com.talnetor.education.sakura.fragment.MessageAFragment;
import com.talnetor.education.sakura.fragment.MessageBFragment;
import com.talnetor.education.sakura.fragment.MessageCFragment;
import com.talnetor.education.sakura.fragment.MyFragment;
import com.talnetor.education.sakura.getui.GeTuiMessage;
import com.talnetor.education.sakura.message.MessageA;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.websocket.MsgService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主界面：首页、社区、消息（评论、点赞、回复）、我 四个标签；推送消息在这里存入本地并更新角标。
 */
public class MainActivity extends BaseActivity implements HomeFragment.OnButtonClickListener {
    /**
     * Push type codes in pager order; index i also picks MESSAGE_TITLES[i], the pager fragment,
     * and the letter in the refresh action.
     */
    private static final String[] MESSAGE_TYPES = {"1", "2", "3"};
    private static final String[] MESSAGE_TITLES = {"评论", "点赞", "回复"};
    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_com)
    TextView tabCom;
    @BindView(R.id.tab_message)
    TextView tabMessage;
    @BindView(R.id.tab_my)
    TextView tabMy;
    @BindView(R.id.badge_message)
    TextView badgeMessage;
    @BindView(R.id.main_message)
    View mainMessage;
    @BindView(R.id.message_tabs)
    TabLayout messageTabs;
    @BindView(R.id.message_pager)
    ViewPager messagePager;
    /**
     * 首页、社区、（消息页不用）、我 的页面，按标签的顺序。
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * The local message store; every badge refresh queries it again.
     */
    private final NotificationMessageManager notificationMessageManager = new NotificationMessageManager();
    /**
     * Read once in onCreate with an empty default; every stored message and every count is keyed
     * by it.
     */
    private String userid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        userid = SPUtils.getString(this, "userid", "");
        // A limit of three keeps all three message pages alive, so swiping does not recreate them.
        messagePager.setOffscreenPageLimit(MESSAGE_TYPES.length);
        messagePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 falls to the third fragment; getCount keeps positions at 0
                // to 2.
                return position == 0 ? new MessageAFragment() : position == 1 ? new MessageBFragment() : new MessageCFragment();
            }

            @Override
            public int getCount() {
                return MESSAGE_TYPES.length;
            }
        });
        // Must run before refreshBadges, which looks up the tabs by index and sets their text,
        // because the adapter gives no page titles.
        messageTabs.setupWithViewPager(messagePager);
        refreshBadges();
        // 首页先建：播放音频要用到它设置的悬浮条
        onClick(tabHome);
        // The binding is made after the first tab is shown and is undone in onDestroy.
        bindService(new Intent(this, MsgService.class), msgConnection, BIND_AUTO_CREATE);
    }

    /**
     * 聊天服务：绑定后上线，断开后每 5 秒重连；聊天页从 MyApp 取服务和连接状态。
     */
    private final ServiceConnection msgConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder type is ignored, which leaves the application with no service set.
            if (binder instanceof MsgService.MsgBinder) {
                MsgService service = ((MsgService.MsgBinder) binder).getService();
                ((MyApp) getApplication()).setMsgService(service);
                online(service);
            }
        }

        // Clears both the service and the connected flag so that chat pages treat the app as
        // offline; if the system brings the service back, onServiceConnected runs again and logs
        // in anew.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            ((MyApp) getApplication()).setMsgService(null);
            ((MyApp) getApplication()).setConnSocket(false);
        }
    };

    /**
     * Logs in with the stored user id and the current time. On failure it marks the app offline
     * and, unless the activity is finishing, calls itself again after 5 seconds, so retries
     * continue for as long as logins fail.
     */
    private void online(final MsgService service) {
        service.startSocket(userid, StringUtils.getNowTime(), new MsgService.LoginCallBack() {
            @Override
            public void success(String msg) {
                ((MyApp) getApplication()).setConnSocket(true);
            }

            @Override
            public void failed(String operationId, String msg) {
                ((MyApp) getApplication()).setConnSocket(false);
                if (!isFinishing()) {
                    // Posting through a view runs the retry on the main thread.
                    tabHome.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            online(service);
                        }
                    }, 5000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends the binding made in onCreate.
        unbindService(msgConnection);
        super.onDestroy();
    }

    @OnClick({R.id.tab_home, R.id.tab_com, R.id.tab_message, R.id.tab_my})
    public void onClick(View v) {
        // The index order matches the fragments array; the message tab at index 2 has no fragment
        // and shows the mainMessage panel instead.
        TextView[] tabs = {tabHome, tabCom, tabMessage, tabMy};
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(tabs[i] == v);
            if (i == 2) {
                continue;
            }
            // A fragment is created and added on its first selection, and after that it is only
            // shown or hidden, so each one keeps its state across tab switches.
            if (tabs[i] == v && fragments[i] == null) {
                fragments[i] = i == 0 ? new HomeFragment() : i == 1 ? new ComFragment() : new MyFragment();
                ft.add(R.id.main_content, fragments[i]);
            } else if (fragments[i] != null) {
                if (tabs[i] == v) {
                    ft.show(fragments[i]);
                } else {
                    ft.hide(fragments[i]);
                }
            }
        }
        // commitNow applies the change before returning, so a fragment added here already exists
        // when the event below is posted.
        ft.commitNow();
        mainMessage.setVisibility(v == tabMessage ? View.VISIBLE : View.GONE);
        // The message tab posts nothing; the other tabs post setA, setB or setD according to which
        // one was tapped.
        String action = v == tabHome ? "setA" : v == tabCom ? "setB" : v == tabMy ? "setD" : null;
        if (action != null) {
            UserMessage message = new UserMessage();
            message.action = action;
            EventBus.getDefault().post(message);
        }
    }

    @OnClick(R.id.system_message)
    public void openSystemMessage() {
        startActivity(new Intent(this, SystemMessageActivity.class));
    }

    /**
     * 首页的按钮回调：问老师。
     */
    @Override
    public void onButtonClick() {
        startActivity(new Intent(this, AskATeacherActivity.class));
    }

    /**
     * 推送：{type, result:[{...}]}，type 1 评论、2 点赞、3 回复，存为未读消息后刷新对应列表和角标。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeTuiMessage msg) {
        // Only push events whose action is GT_MSG are handled.
        if (!GeTuiMessage.GT_MSG.equals(msg.action)) {
            return;
        }
        try {
            JSONObject push = new JSONObject(msg.isok);
            String type = push.getString("type");
            // Unknown types are dropped; for example, type "4" gives -1 and nothing is stored.
            int index = java.util.Arrays.asList(MESSAGE_TYPES).indexOf(type);
            if (index < 0) {
                return;
            }
            // Only the first element of result is used, and an empty array throws into the catch
            // below.
            JSONObject result = push.getJSONArray("result").getJSONObject(0);
            // Which key fills scid depends on the type: PostID read as a number for 1, SCardID for
            // 2, and Fsid for 3. A missing key throws and is logged.
            String scid = "1".equals(type) ? String.valueOf(result.getInt("PostID")) : "2".equals(type) ? result.getString("SCardID") : result.getString("Fsid");
            NotificationMessageBean bean = new NotificationMessageBean();
            bean.setReceiverid(userid);
            bean.setType(type);
            // The whole first result object is stored as JSON text.
            bean.setJson(result.toString());
            bean.setReadstate("0");
            bean.setScid(scid);
            notificationMessageManager.insert(bean);
            BaseMessage refresh = new MessageA();
            // The letter comes from the type's index; for example, type "2" gives index 1 and the
            // action messaged_refresh_to_messageb.
            refresh.action = "messaged_refresh_to_message" + "abc".charAt(index);
            EventBus.getDefault().post(refresh);
            refreshBadges();
        } catch (Exception e) {
            LogUtils.e("MainActivity", "推送消息无法解析:" + e);
        }
    }

    /**
     * The three message refresh actions and main_refresh_to_all trigger a badge recount,
     * finish_main closes the screen, and any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
            case "messagea_refresh_to_message":
            case "messageb_refresh_to_message":
            case "messagec_refresh_to_message":
            case "main_refresh_to_all":
                refreshBadges();
                break;
            case "finish_main":
                finish();
                break;
        }
    }

    /**
     * 未读数：底部“消息”标签显示总数，消息页的三个标签显示各自的数目。
     */
    private void refreshBadges() {
        // Counts the total for the user first, then one count per type, so each refresh makes four
        // queries to the store.
        int total = notificationMessageManager.getUnreadMessageByOpenId(userid);
        badgeMessage.setText(String.valueOf(total));
        // The badge is hidden at zero.
        badgeMessage.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < MESSAGE_TYPES.length; i++) {
            int unread = notificationMessageManager.getUnreadMessageByOpenId(userid, MESSAGE_TYPES[i]);
            // With three unread likes the title reads 点赞(3); at zero only the bare title is shown.
            messageTabs.getTabAt(i).setText(unread > 0 ? MESSAGE_TITLES[i] + "(" + unread + ")" : MESSAGE_TITLES[i]);
        }
    }
}

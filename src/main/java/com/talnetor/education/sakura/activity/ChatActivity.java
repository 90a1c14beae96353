/*
 * Shows one chat conversation, chosen by the "danid" intent extra, as a RecyclerView over tblist,
 * and stores every message through ChatDbManager. History is read from the database on
 * APKDownloadUtil.THREAD_POOL_EXECUTOR in pages of 10, and each pull-to-refresh puts an older page
 * in front of the shown rows. Sent text becomes a SENDING row at once; MsgService sends it over
 * the socket, and its callback finds the row by database id and marks it COMPLETED or SENDERROR.
 * Incoming text arrives as a broadcast to MsgReceiver. Every change to tblist is followed by a
 * SendMessageHandler code, so the adapter is refreshed and scrolled on the main thread.
 */
package com.talnetor.education.sakura.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.adapter.ChatRecyclerAdapter;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.base.SGXTBaseActivity;
import com.talnetor.education.sakura.checkversion.APKDownloadUtil;
import com.talnetor.education.sakura.db.ChatConst;
import com.talnetor.education.sakura.db.ChatDbManager;
import com.talnetor.education.sakura.db.ChatMessageBean;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.NetWorkUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.websocket.MsgService;
import com.talnetor.education.sakura.widget.pulltorefresh.WrapContentLinearLayoutManager;

import flyn.Eyes;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends SGXTBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.layout_tongbao_rl)
    View activityRootView;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.edit_content)
    EditText content;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.enmoji)
    Button enmoji;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the page just read from the database; after a non-empty load it becomes that page
     * followed by all shown rows, and it is copied into tblist.
     */
    public List<ChatMessageBean> pagelist = new ArrayList<>();    //分页缓存数据
    /**
     * Size of the last page read. PULL_TO_REFRESH_DOWN scrolls to position-1, the newest row of
     * that older page; with 10 rows that is index 9.
     */
    public int position;		//当前pagelist的长度


    //在从服务器或者本地数据库取同步数据之前的线程同步调用
    public static final int REFRESH = 0x0011;
    //RecyclerView 向下滚动的线程同步
    public static final int PULL_TO_REFRESH_DOWN = 0x0111;
    //发送消息在EditText上的线程同步
    public static final int SEND_OK = 0x1110;
    /**
     * Posted after a row is replaced by a send callback or appended by MsgReceiver; it refreshes
     * the list and scrolls to the last row.
     */
    public static final int RECEIVE_OK = 0x1111;


    /**
     * Rows in display order, oldest first: new messages are appended, older pages are put in
     * front, and the adapter is built over this list.
     */
    public List<ChatMessageBean> tblist = new ArrayList<ChatMessageBean>();
    /**
     * Incremented once per socket send; the operationId put into the JSON is the row's database
     * id, not this counter.
     */
    private int operationId = 0;

    private ChatRecyclerAdapter tbAdapter;
    private SendMessageHandler sendMessageHandler;
    private String username;
    private String danid;
    private String userid;
    private String userhead;
    private MyApp myApp;
    private WrapContentLinearLayoutManager wcLinearLayoutManger;


    /**
     * True while a history load runs; downLoad starts no new load while it is set. It is cleared
     * by PULL_TO_REFRESH_DOWN, or directly when a page comes back empty.
     */
    public boolean isDown=false;//是否是下拉刷新
    /**
     * Starts at the value getMessagePages gives for a page size of 10 and drops by one after each
     * non-empty load; at 0 pull-to-refresh is turned off.
     */
    public int page = 0;	//刷新的当前页码

    public ChatDbManager mChatDbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        // Binding must follow setContentView and come before initView, which uses the bound views
        // at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //刷新小菊花颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        // The cast requires the application class to be MyApp; it supplies the socket state and
        // the MsgService.
        myApp = (MyApp) getApplication();

        mChatDbManager = new ChatDbManager();
        userid = SPUtils.getString(this, "userid","");
        username = SPUtils.getString(this,"username","");
        userhead = SPUtils.getString(this,"userhead","");
        // The conversation id is used as othersid, as serviceId, and as the filter on incoming
        // broadcasts, so the starting intent must supply it.
        danid = getIntent().getStringExtra("danid");
        // Stays disabled until MyEditTextChangeListener sees non-blank text.
        send.setEnabled(false);
        // 给编辑框添加监听事件
        content.addTextChangedListener(new MyEditTextChangeListener());
        SPUtils.putString(ChatActivity.this,"subtitle","客服聊天");//默认

        initRefreshLayout();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setSubtitle(getIntent().getStringExtra("subTitle"));
        toolbar.setSubtitleTextAppearance(this,R.style.Subtitle);
        toolbarTitle.setText("客服聊天");
        // Runs after setSubtitle, because it reaches into the subtitle view the toolbar holds at
        // that point.
        setSubtitleOnClick();

        msgService = myApp.getMsgService();//利用全局Application对象获得Service对象
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.communication.RECEIVER");
        // Paired with unregisterReceiver in onDestroy; only broadcasts with this action reach
        // MsgReceiver.
        registerReceiver(msgReceiver, intentFilter);

        tbAdapter = new ChatRecyclerAdapter(this, tblist);

        //自定义线性布局管理器
        wcLinearLayoutManger = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(wcLinearLayoutManger);
        rv.setAdapter(tbAdapter);

        // Built on the main thread with no looper argument, so handleMessage runs on the main
        // thread even when messages are posted from pool threads.
        sendMessageHandler = new SendMessageHandler(this);
        tbAdapter.notifyDataSetChanged();

        tbAdapter.setSendErrorListener(new ChatRecyclerAdapter.SendErrorListener() {
            @Override
            public void onClick(int position) {
                // Remembered so sendMessage knows which row to replace when the resend is
                // confirmed.
                chongFaPos = position;
                final ChatMessageBean tbub = tblist.get(chongFaPos);
                DialogUtils.showHintDialog(ChatActivity.this, "确定重发?", new DialogUtils.DialogUtilsListener() {
                    @Override
                    public void confirm() {
                        String contents = tbub.getContent();
                        // Passing the row's database id makes getTbub update that row instead of
                        // inserting a new one.
                        sendMessage(contents, true, tbub.getId());
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });

        controlKeyboardLayout(activityRootView, rv);

        // Must be set before downLoad, which reads page for the first query.
        page = (int) mChatDbManager.getMessagePages(danid,userid,10);
        //下载历史
        downLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Every action reaches the default branch, so no UserMessage changes the screen.
        switch (msg.action) {
            default:
                break;
        }
    }

    @OnClick(R.id.send)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                //发送
                String contentf = content.getText().toString().trim();
                // The message is sent only when StringUtils.isNull returns true for the trimmed
                // text.
                if (StringUtils.isNull(contentf)) {
                    //发送消息
                    sendMessage(contentf, false, 0);
                    content.clearFocus();
                }
                break;
        }

    }

    /**
     * Builds a row from the arguments and persists it. When wtype is 0 it is inserted without an
     * id; any other value sets id and updates that record. For example, a resend or a send
     * callback passes wtype 1 with the row's id.
     */
    public ChatMessageBean getTbub(Long id,String myid, String othersid, String nickName, String avatar, String content,
                                      String createTime, String groupId, String serviceId,int status, int type,int wtype){
        ChatMessageBean tbub = new ChatMessageBean();
        tbub.setMyid(myid);
        tbub.setOthersid(othersid);
        tbub.setNickName(nickName);
        tbub.setAvatar(avatar);
        tbub.setContent(content);
        tbub.setCreateTime(createTime);
        tbub.setGroupId(groupId);
        tbub.setServiceId(serviceId);
        tbub.setStatus(status);
        tbub.setType(type);

        if(wtype==0){
            mChatDbManager.insert(tbub);
        }else{
            tbub.setId(id);
            mChatDbManager.update(tbub);
        }

        return tbub;
    }

    String contents = "";

    /**
     * 发送文本消息
     */
    protected void sendMessage(final String msg, boolean chongfa,long id) {
        //现在的时间
        final String nowTime;
        nowTime = StringUtils.getNowTime();

        final ChatMessageBean bean;

        //判断网络连接
        if (NetWorkUtils.networkIsAvailable(ChatActivity.this)) {

            //判断websocket是否连接
            if (myApp.isConnSocket()) {

                if(chongfa){
                    bean = tblist.set(chongFaPos,getTbub(id,userid, danid, username, userhead, msg,nowTime, "", danid,ChatConst.SENDING,ChatRecyclerAdapter.ME_USER_MSG,1));
                    tblist.remove(chongFaPos);
                }else{
                    bean = getTbub(null,userid, danid, username, userhead, msg,nowTime, "", danid,ChatConst.SENDING,ChatRecyclerAdapter.ME_USER_MSG,0);
                }

                tblist.add(bean);

                // SEND_OK clears the edit box and scrolls to the new last row.
                sendMessageHandler.sendEmptyMessage(SEND_OK);

                final Runnable sendRunnable = new Runnable() {
                    public void run() {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("serviceid", danid)
                                    .put("fromuserid", userid)
                                    .put("groupid", "0")
                                    .put("msgtype", "talk")
                                    .put("msgcontent", msg)
                                    .put("timespan", nowTime)
                                    .put("operationId", bean.getId().toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(msgService!=null){
                            LogUtils.e("发送的信息",json.toString());
                            msgService.sendMessage(json.toString(),new MsgService.SendCallBack(){
                                @Override
                                public void success(String operationId) {
                                    LogUtils.e("sendMessage.success()",operationId);
                                    //显示消息
                                    for(int i=tblist.size()-1;i>=0;i--){
                                        ChatMessageBean tbub = tblist.get(i);
                                        if(tbub.getId().toString().equals(operationId)){
                                            tblist.set(i,getTbub(Long.parseLong(operationId),userid, danid, username, userhead, msg,nowTime, "", danid,ChatConst.COMPLETED,ChatRecyclerAdapter.ME_USER_MSG,1));
                                            sendMessageHandler.sendEmptyMessage(RECEIVE_OK);
                                            break;
                                        }
                                    }
                                }
                                @Override
                                public void failed(String operationId,String errorMsg) {
                                    LogUtils.e("sendMessage.failed()",operationId);

                                    //显示消息
                                    for(int i=tblist.size()-1;i>=0;i--){
                                        ChatMessageBean tbub = tblist.get(i);
                                        if(tbub.getId().toString().equals(operationId)){
                                            // The row keeps its id but gets SENDERROR, so the
                                            // adapter's SendErrorListener can offer a resend for
                                            // it.
                                            tblist.set(i,getTbub(Long.parseLong(operationId), userid, danid, username, userhead, msg,nowTime, "", danid,ChatConst.SENDERROR,ChatRecyclerAdapter.ME_USER_MSG,1));
                                            sendMessageHandler.sendEmptyMessage(RECEIVE_OK);
                                            break;
                                        }
                                    }
                                }
                            });
                        }
                    }
                };
                // The socket send runs off the main thread; the list change above was already made
                // and announced.
                APKDownloadUtil.THREAD_POOL_EXECUTOR.execute(sendRunnable);
                operationId++;

            } else {
                if(chongfa){
                    ToastUtilsGood.showShort(ChatActivity.this,"重发失败");
                }else{
                    bean = getTbub(null,userid, danid, username, userhead, msg,nowTime, "", danid,ChatConst.SENDERROR,ChatRecyclerAdapter.ME_USER_MSG,0);
                    tblist.add(bean);
                    sendMessageHandler.sendEmptyMessage(SEND_OK);
                }
            }
        } else {
            if(chongfa){
                ToastUtilsGood.showShort(ChatActivity.this,"重发失败");
            }else{
                bean = getTbub(null,userid, danid, username, userhead, msg,nowTime, "", danid,ChatConst.SENDERROR,ChatRecyclerAdapter.ME_USER_MSG,0);
                tblist.add(bean);
                sendMessageHandler.sendEmptyMessage(SEND_OK);
            }
        }

    }





    /**
     * Compared with the keyboard height in controlKeyboardLayout; at 0 it means no keyboard is
     * shown.
     */
    public int bottomStatusHeight = 0;
    public int listSlideHeight = 0;
    /**
     * Index of the row chosen for resend; set by the SendErrorListener and read by sendMessage.
     */
    private int chongFaPos;

    @Override
    protected void onDestroy() {

        tblist.clear();
        tbAdapter.notifyDataSetChanged();
        rv.setAdapter(null);
        // Pending handler messages are dropped so none refreshes or scrolls views after the
        // activity is gone.
        sendMessageHandler.removeCallbacksAndMessages(null);
        // Paired with registerReceiver in initView.
        unregisterReceiver(msgReceiver);

        super.onDestroy();

    }

    //下拉刷新
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull asks for the next older page, subject to the isDown guard in downLoad.
                downLoad();
            }
        });
    }

    private void downLoad() {
        //必须要要等到上一次拉取的历史记录加载完毕才能加载下一页
        if(!isDown){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // A datatype extra of "1" takes the one-to-many path; any other value,
                    // including none, reads the single-chat history.
                    if("1".equals(getIntent().getStringExtra("datatype"))){//一对多
                        loadRecords("1");
                    }else{
                        loadRecords("0");//单聊
                    }
                }
            };
        APKDownloadUtil.THREAD_POOL_EXECUTOR.execute(runnable);
        }else{
            // A load is still running, so the spinner is stopped and this pull is ignored.
            refreshLayout.setRefreshing(false);
        }

    }


    //加载消息历史
    protected void loadRecords(String datatype) {
        // Set before reading, so a second pull during this load is turned away in downLoad.
        isDown = true;//正在下载历史记录
        if (pagelist != null) {
            pagelist.clear();
        }
        if ("1".equals(datatype)) {

            if (pagelist != null) {
                LogUtils.e("1对多", String.valueOf(pagelist.size()));
            }

        } else {//单聊根据idNO分页查询
            // Reads up to 10 rows of this conversation at index page.
            pagelist = mChatDbManager.getMessageByOpenId(danid,userid,page,10);

            if (pagelist != null) {
                LogUtils.e("业务单聊天", String.valueOf(pagelist.size()));
            }

        }

        if(pagelist!=null){
            // Kept for PULL_TO_REFRESH_DOWN, which scrolls to the junction between the older page
            // and the rows already shown.
            position = pagelist.size();
            if(pagelist.size() != 0){
                //查找本地数据库减去一页数据，并插入相应信息
                // The shown list changes on the main thread, where the adapter reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Older page first, then the shown rows: with 10 loaded and 5 shown,
                        // tblist becomes 15 rows with the older 10 in front.
                        pagelist.addAll(tblist);
                        tblist.clear();
                        tblist.addAll(pagelist);
                        sendMessageHandler.sendEmptyMessage(PULL_TO_REFRESH_DOWN);
                    }
                });

                //到第一页停止刷新
                if(page == 0){
                    // Page 0 was just read, so there is nothing older; the spinner stops and
                    // pulling is disabled for good.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setEnabled(false);
                        }
                    });
                }else{
                    // The next pull reads the page before this one; isDown stays true until
                    // PULL_TO_REFRESH_DOWN is handled.
                    page--;
                }
            }else{
                //到第一页停止刷新
                if(page == 0){
                    // An empty result at page 0 also ends paging.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setEnabled(false);
                        }
                    });
                }
                // No PULL_TO_REFRESH_DOWN is posted on this branch, so the guard is released here.
                isDown = false;
            }
        }


    }


    /**
     * On every layout pass, measures how much of the window the keyboard covers and scrolls the
     * message list by that amount, so rows near the bottom stay visible.
     */
    private void controlKeyboardLayout(final View root, final View needToScrollView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {


                    // Reused across layout passes and filled in by getWindowVisibleDisplayFrame
                    // each time.
                    private Rect r = new Rect();

                    @Override
                    public void onGlobalLayout() {
                        //获取当前界面可视部分
                        ChatActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        //获取屏幕的高度
                        int screenHeight = ChatActivity.this.getWindow().getDecorView().getRootView().getHeight();


                        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                        int heightDifference = screenHeight - r.bottom;


                        int recyclerHeight = 0;
                        if (wcLinearLayoutManger != null) {
                            recyclerHeight = wcLinearLayoutManger.getRecyclerHeight();
                        }

                        // No keyboard (difference 0): the list scroll is reset.
                        if (heightDifference == bottomStatusHeight) {
                            needToScrollView.scrollTo(0, 0);
                        } else if (heightDifference < recyclerHeight) {
                            int contentHeight = 0;
                            if (wcLinearLayoutManger == null) {
                                contentHeight = 0;
                            } else {
                                contentHeight = wcLinearLayoutManger.getHeight();
                            }
                            if (recyclerHeight < contentHeight) {
                                listSlideHeight = heightDifference - (contentHeight - recyclerHeight);
                                needToScrollView.scrollTo(0, listSlideHeight);
                            } else {
                                listSlideHeight = heightDifference;
                                needToScrollView.scrollTo(0, listSlideHeight);
                            }


                        } else {
                            // The difference is not below recyclerHeight, so only the stored
                            // height is reset and scrollTo is not called.
                            listSlideHeight = 0;
                        }
                    }
                });
    }

    /**
     * 为ToolBar的setSubTitle()方法设置点击侦听器
     */
    private void setSubtitleOnClick() {
        // Uses reflection on the toolbar's private mSubtitleTextView, because Toolbar offers no
        // click listener for its subtitle. The subtitle is ellipsized at its start and, like the
        // navigation icon, closes the screen when tapped.
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField
                    ("mSubtitleTextView");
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

    /**
     * Enables and styles the send button only while the trimmed text is non-blank.
     * beforeTextChanged sees the old text and onTextChanged the new, so onTextChanged decides:
     * typing "a" into an empty box first disables, then enables.
     */
    public class MyEditTextChangeListener implements TextWatcher {
        private String temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            temp = charSequence.toString();
            if (temp.trim().length() > 0) {
                send.setEnabled(true);
                send.setBackground(getResources().getDrawable(R.drawable.shape_chat_send));
                send.setTextColor(Color.parseColor("#ffffff"));
            } else {
                send.setEnabled(false);
                send.setBackground(null);
                send.setTextColor(Color.parseColor("#000000"));
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            temp = charSequence.toString();
            if (temp.trim().length() > 0) {
                send.setEnabled(true);
                send.setBackground(getResources().getDrawable(R.drawable.shape_chat_send));
                send.setTextColor(Color.parseColor("#ffffff"));
            } else {
                send.setEnabled(false);
                send.setBackground(null);
                send.setTextColor(Color.parseColor("#000000"));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity alive;
     * messages that arrive after it is collected are dropped.
     */
    static class SendMessageHandler extends Handler {
        WeakReference<ChatActivity> mActivity;

        SendMessageHandler(ChatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ChatActivity theActivity = mActivity.get();
            if (theActivity != null) {
                switch (msg.what) {
                    case PULL_TO_REFRESH_DOWN:
                        theActivity.refreshLayout.setRefreshing(false);
                        theActivity.tbAdapter.notifyDataSetChanged();
                        theActivity.rv.smoothScrollToPosition((theActivity.position-1) );
                        // Ends the guard that loadRecords set, so the next pull can load.
                        theActivity.isDown = false;//重置标识位
                        break;
                    // SEND_OK clears the input box once a message is added; the send callbacks
                    // post RECEIVE_OK, which keeps what is being typed.
                    case SEND_OK:
                        theActivity.content.setText("");
                        theActivity.tbAdapter.notifyDataSetChanged();
                        // Both codes are posted right after a row is added or replaced, so
                        // getItemCount is at least 1 here.
                        theActivity.rv.smoothScrollToPosition((theActivity.tbAdapter.getItemCount() - 1));
                        break;
                    case RECEIVE_OK:
                        theActivity.tbAdapter.notifyDataSetChanged();
                        theActivity.rv.smoothScrollToPosition((theActivity.tbAdapter.getItemCount() - 1));
                        break;
                    case REFRESH:
                        theActivity.tbAdapter.notifyDataSetChanged();
                        // Clamped for an empty list: 0 items gives -1, which is raised to 0.
                        int i = theActivity.tbAdapter.getItemCount() - 1 >= 0 ? theActivity.tbAdapter.getItemCount() - 1 : 0;
                        theActivity.rv.smoothScrollToPosition(i);
                        break;
                }
            }
        }
    }




    private MsgService msgService;
    private MsgReceiver msgReceiver;

    /**
     * Turns socket broadcasts carrying a "message" extra into OTHERS_USER_MSG rows with an empty
     * nickname and avatar.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("message");

            try{
                // A message from the other side of this chat becomes its row and is stored, so the
                // history pages it too. Text that is not valid JSON is caught and its stack trace
                // printed.
                JSONObject jobj = new JSONObject(msg);
                LogUtils.e("ChatActivity.onReceiver()",jobj.toString());
                // The msgtype must be exactly "recieve", spelled as in this test. optString
                // returns "" for a missing key, so a message without these fields fails the test
                // instead of throwing; getString below throws JSONException if msgcontent or
                // timespan is absent.
                if ("recieve".equals(jobj.optString("msgtype")) && danid.equals(jobj.optString("serviceid"))
                        && !userid.equals(jobj.optString("fromuserid"))) {
                    tblist.add(getTbub(null, userid, danid, "", "", jobj.getString("msgcontent"), jobj.getString("timespan"), "", danid, ChatConst.COMPLETED, ChatRecyclerAdapter.OTHERS_USER_MSG, 0));
                    sendMessageHandler.sendEmptyMessage(RECEIVE_OK);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }



}

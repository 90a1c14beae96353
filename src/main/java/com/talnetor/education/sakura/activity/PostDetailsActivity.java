/*
 * Shows a single forum post with its replies, and lets the user reply with text, emoji and one
 * picture, like, report, collect, delete or share it. The post header is filled from a serialized
 * bean passed in the Intent, or fetched with Http.getSecdCard when the Intent has the "tuisong"
 * extra. Replies are then paged by the lastid cursor. Network results come back as EventBus
 * UserMessage events, which onEvent dispatches by action string; most branches act only when
 * msg.param3 equals this screen's id, taken from the MyApp running counter. The loading overlay
 * goes away once both completeMain and completeReply are true. A picture goes dialog, then
 * permission, then camera or Matisse, then compressAndUpload, which fills fileList and imgURI for
 * the next send.
 */
package com.talnetor.education.sakura.activity;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.BitmapUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.ChaKanHuiTie;
import com.talnetor.education.sakura.bean.GetSecdCard;
import com.talnetor.education.sakura.bean.GetSendCardInfo;
import com.talnetor.education.sakura.bean.HomeMainCard;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.db.NotificationMessageBean;
import com.talnetor.education.sakura.db.NotificationMessageManager;
import com.talnetor.education.sakura.emoji.Constants;
import com.talnetor.education.sakura.emoji.SimpleCommonUtils;
import com.talnetor.education.sakura.getui.GeTuiMessage;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.net.OkGoHttp;
import com.talnetor.education.sakura.umeng.Defaultcontent;
import com.talnetor.education.sakura.umeng.ShareUtils;
import com.talnetor.education.sakura.userdef.SimpleUserdefSendEmoticonsKeyBoard;
import com.talnetor.education.sakura.utils.DateUtils;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.FileProviderHelp;
import com.talnetor.education.sakura.utils.FileUtil;
import com.talnetor.education.sakura.utils.KeyBoardUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.talnetor.education.sakura.widget.CommonFootView;
import com.talnetor.education.sakura.widget.PostDetailsHeaderView;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sj.emoji.EmojiBean;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import flyn.Eyes;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Registers itself for three roles: it watches root layout changes to spot the soft keyboard
 * closing, it takes EasyPermissions results for the camera and album requests, and it hears the
 * emoticon panel opening so it can hide the picture strip.
 */
public class PostDetailsActivity extends BaseActivity implements View.OnLayoutChangeListener, EasyPermissions.PermissionCallbacks, FuncLayout.OnFuncKeyBoardListener {

    /**
     * Used only when sending a reply, to hide the soft keyboard before the request starts.
     */
    private InputMethodManager mInputMethodManager;
    private static final String TAG = "PostDetailsActivity";//Log标签
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.no_tiezi)
    RelativeLayout noTZ;
    @BindView(R.id.no_tiezi_toolbar)
    Toolbar noTZtoolbar;
    @BindView(R.id.no_tiezi_toolbar_title)
    TextView noTZtoolbarTitle;
    @BindView(R.id.topPanel_btn)
    LinearLayout topBtn;
    @BindView(R.id.ly_kvml)
    FuncLayout mLyKvml;
    /**
     * Added as the header of myAdapter in initView, so the post body, its counters, the likers
     * line and the like and report buttons all scroll with the reply list.
     */
    private PostDetailsHeaderView postDetailsHeaderView;//详情头视图
    private CommonFootView commonFootView;
    private String userid;
    /**
     * A single builder is shared by the report menu and the title menu; each click calls setItems
     * again before create().show(), so the latest items and listener win.
     */
    private AlertDialog.Builder builder;
    private GetSendCardInfo.ResultBean resultBean;
    private HomeMainCard.ResultBean homeResultBean;
    /**
     * Built in onClick when a reply is sent; it is posted with home_update_reply_data, and a
     * non-null value also changes how a one-item page is treated in onEvent.
     */
    private ChaKanHuiTie.ResultBean tmpBean;
    final String arrItem[] = {"收藏", "分享", "转发", "取消"};
    /**
     * arrItem3 is shown to the post's author (delete, two share targets, cancel), arrItem4 to
     * anyone else, and arrItem2 backs the report button in the header.
     */
    final String arrItem3[] = {"删除", "分享", "转发", "取消"};
    final String arrItem4[] = {"分享", "转发", "取消"};
    final String arrItem2[] = {"举报", "取消"};
    private MyAdapter myAdapter;
    private Http http;
    private OkGoHttp okGoHttp;
    /**
     * zid comes from the Intent and is overwritten by the getSecdCard response; sid identifies the
     * post in every request and is compared with push payloads.
     */
    private String zid, sid;//子版块id，帖子id
    /**
     * Backing list of myAdapter, so every change to it must be followed by a notify or an adapter
     * addData call.
     */
    private List<ChaKanHuiTie.ResultBean> resultBeen = new ArrayList<>();//存接口返回数据
    /**
     * what 1 hides the overlay only when both load flags are set; what 2 turns a tapped reply into
     * the reply target; what 3 posts a "finish" UserMessage, which onEvent uses to end the refresh
     * animations.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (completeReply && completeMain) {
                        setLoadGone();
                    }
                    break;
                case 2:
                    String strWho = (String) msg.obj;//被回复的人的昵称
                    // arg1 carries the ID of the reply being answered; the next send uses it as
                    // HFID.
                    yyTieZiId = msg.arg1;
                    // For a tapped nickname of Ann the hint becomes "@Ann:", which onLayoutChange
                    // later compares against "回复楼主:" when deciding whether to reset.
                    String aite = "@" + strWho + ":";
                    edit_content.setHint(aite);
                    break;
                case 3:
                    UserMessage finishMessage = new UserMessage();
                    finishMessage.action = "finish";
                    EventBus.getDefault().post(finishMessage);//发送finish消息

                    break;
                default:
                    break;
            }

        }
    };
    /**
     * 0 means the reply goes to the post itself; the keyboard-close and text-change logic put it
     * back to 0 together with the default hint.
     */
    private int yyTieZiId = 0;//要回复的帖子id
    /**
     * Set from the first user info entry in each setHeaderData overload and stays -1 when that
     * list is empty.
     */
    private int louZhuId = -1;//楼主id
    private int screenHeight = 0;//屏幕高度
    /**
     * Set in initView to a third of the screen height; for a 1920-pixel screen it is 640, and a
     * bottom shift larger than that counts as the keyboard opening or closing.
     */
    private int keyHeight = 0;//软键盘高度阈值
    //下拉加载相关
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Both completeReply and completeMain must be true before handler message 1 hides the loading
     * overlay.
     */
    private boolean completeReply;//回帖加载完成
    /**
     * Set by every header path (Intent bean, send-card-info result or error), so the overlay never
     * waits on a header that is not requested.
     */
    private boolean completeMain;//主帖加载完成
    /**
     * The value "99999" marks a fresh load: onEvent clears the list while lastid still equals it,
     * and each page then moves lastid to the ID of its last reply so the next load-more continues
     * from there.
     */
    private String lastid = "99999";//拉取回帖List的最小ID，初始为 99999
    /**
     * Keeps the "没有更多评论" toast from appearing on the first page load; onEvent clears it after
     * handling a page.
     */
    private boolean first = true;//初始化后刷新 标记
    //EditText相关
    @BindView(R.id.et_chat)
    EmoticonsEditText edit_content;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private String uHead;
    private String uName;
    /**
     * Per-screen tag sent with each request and echoed back in msg.param3, so several open detail
     * screens ignore one another's results.
     */
    private int id;//唯一标记界面
    private String fContent;
    private String fName;
    private String fTime;
    /**
     * These four fields are copied from the tapped reply and land in tmpBean as its quoted block
     * when yyTieZiId is non-zero; fImg becomes "1" when the tapped reply has images.
     */
    private String fImg;//是否有图片标记 0 无 1 有
    //表情
    @BindView(R.id.ek_bar)
    SimpleUserdefSendEmoticonsKeyBoard ekBar;
    //--------------------图片处理 start---------------
    private int maxSize = 1;//可以选择图片的数量，通过 1 - fileList.size() 计算
    @BindView(R.id.pic_rv)
    RecyclerView picRv;
    private PicAdapter picAdapter;
    /**
     * picItemList drives the strip; fileList and imgURI hold the compressed files and their
     * content URIs at the same indices as the picture items, ahead of any add slot.
     */
    private List<PicItem> picItemList = new ArrayList<>();
    private List<File> fileList = new ArrayList<>();
    private List<String> imgURI = new ArrayList<>();
    /**
     * Matisse result code; it is checked together with a non-null result Intent in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;//从相册选取回调
    private static final int GET_PHONE_CAMERA_REQUEST_CODE = 101;// 请求相机
    /**
     * Used as the EasyPermissions request code for the album, so onPermissionsGranted can route
     * back to uploadFromAlbumRequest.
     */
    private static final int REQUEST_CODE_READ_PHOTO = 2;//请求读写手机存储
    private Dialog dialog;
    private View inflate;
    /**
     * The camera writes into this file through a FileProvider URI, so the result is read from here
     * rather than from the returned Intent.
     */
    private File headFile;//操作的图片文件
    /**
     * Apart from REQUEST_CODE_CHOOSE, so onActivityResult never takes a camera result for an album
     * pick, and from REQUEST_CODE_READ_PHOTO (2) as a permission request code.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;//拍照
    private String postTitle = "";//帖子标题
    private String postContent = "";//帖子正文
    /**
     * The post author's user id; onClick compares it with userid to choose between the author menu
     * and the share-only menu.
     */
    private String fatierenid = "";

    /**
     * A delete key removes text through SimpleCommonUtils.delClick; a big-image click is ignored;
     * any other click inserts the emoji or emoticon text at the cursor.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                SimpleCommonUtils.delClick(edit_content);
            } else {

                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserting at the selection start puts the emoji where the cursor is: with
                    // the cursor after "abc" in "abcdef", the text goes between "c" and "d".
                    int index = edit_content.getSelectionStart();
                    Editable editable = edit_content.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    /**
     * Gives setread access to the notifications stored locally for this user and post.
     */
    private NotificationMessageManager notificationMessageManager = new NotificationMessageManager();

    /**
     * ButterKnife.bind has to run before initView, because initView reads the bound views; the
     * camera file is restored afterwards so a result arriving after recreation can still find it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);//绑定activity
        initView();

        initEmoticonsKeyBoardBar();
        if (savedInstanceState != null) {
            headFile = (File) savedInstanceState.getSerializable("headFile");
        }
    }

    /**
     * The camera may outlast this screen: the file it writes to is found again on return.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("headFile", headFile);
    }

    /**
     * 初始化表情控件
     */
    private void initEmoticonsKeyBoardBar() {

        SimpleCommonUtils.initEmoticonsEditText(edit_content);
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(PostDetailsActivity.this, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        // The voice/text toggle of the bar is reused to show or hide the picture strip; it first
        // closes the function panel and soft keyboard so the strip is not covered.
        ekBar.getmBtnVoiceOrText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLyKvml.hideAllFuncView();
                EmoticonsKeyboardUtils.closeSoftKeyboard(PostDetailsActivity.this);
                if (picRv.getVisibility() == View.GONE) {
                    picRv.setVisibility(View.VISIBLE);
                } else {
                    picRv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_post_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compressed picture files that were never sent are deleted when the screen goes away.
        if (fileList.size() != 0) {
            for (int i = 0; i < fileList.size(); i++) {
                deletePicFile(fileList.get(i).getAbsolutePath());
            }
        }
    }

    /**
     * setTopBtn must follow every overlay change, because the title button is only enabled while
     * the overlay is hidden.
     */
    private void setLoadGone() {
        loading.setVisibility(View.GONE);
        setTopBtn();
    }

    private void setLoadVisible() {
        loading.setVisibility(View.VISIBLE);
        setTopBtn();
    }

    /**
     * Handles every UserMessage on the posting thread, and the overlay is hidden before the switch
     * for each action, including ones meant for another screen.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UserMessage msg) {
        setLoadGone();//关闭加载等待
        switch (msg.action) {
            // An error still marks the replies as done, so the overlay can close instead of
            // waiting.
            case "get_follow_card_info_error":
                completeReply = true;
                handler.sendEmptyMessage(1);
                break;
            case "get_secd_card_success":
                // Push path: the response carries both the post and its first replies. zid and
                // fatierenid are taken from it, the header is filled, and when there are replies
                // they are appended with lastid set to the last one. With no post info the "no
                // post" page is shown.
                if (msg.param3 == id) {
                    setLoadGone();//关闭加载等待
                    GetSecdCard getSecdCard = (GetSecdCard) msg.data;
                    if (getSecdCard.getResult().get(0).getAPPSendCardInfo() != null && getSecdCard.getResult().get(0).getAPPSendCardInfo().size() != 0) {
                        GetSecdCard.ResultBean.APPSendCardInfoBean appSendCardInfoBean = getSecdCard.getResult().get(0).getAPPSendCardInfo().get(0);
                        zid = String.valueOf(appSendCardInfoBean.getZoneInfo().get(0).getID());
                        fatierenid = String.valueOf(appSendCardInfoBean.getUserInfo().get(0).getID());
                        //为头视图设置值
                        setHeaderData(appSendCardInfoBean);
                        if (getSecdCard.getResult().get(0).getFollowCard() != null && getSecdCard.getResult().get(0).getFollowCard().size() != 0) {
                            // For follow cards with IDs 57, 56 and 55 in that order, lastid
                            // becomes "55".
                            lastid = String.valueOf(getSecdCard.getResult().get(0).getFollowCard().get(getSecdCard.getResult().get(0).getFollowCard().size() - 1).getID());
                            first = false;
                            resultBeen.addAll(getSecdCard.getResult().get(0).getFollowCard());
                            myAdapter.notifyDataSetChanged();
                        }
                    } else {
                        noTZ.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "get_follow_card_info_success"://拉取回帖
                // param "2" is the reload requested after this screen's own reply succeeded; any
                // other value is a normal page, refresh or push reload.
                if (msg.param.equals("2")) {
                    if (msg.param3 == id) {
                        // After a successful reply the attachment state is reset: files deleted,
                        // lists cleared, a single add slot restored and the strip hidden.
                        if (fileList.size() != 0) {
                            for (int i = 0; i < fileList.size(); i++) {
                                deletePicFile(fileList.get(i).getAbsolutePath());
                            }
                        }
                        fileList.clear();
                        imgURI.clear();
                        picItemList.clear();
                        picItemList.add(new PicItem("0", "0"));
                        picAdapter.notifyDataSetChanged();
                        picRv.setVisibility(View.GONE);
                        setLoadGone();//关闭加载等待
                        ChaKanHuiTie chaKanHuiTie = (ChaKanHuiTie) msg.data;
                        // The comment counter is bumped locally by one instead of being read from
                        // the response.
                        int comCount = Integer.parseInt(postDetailsHeaderView.getComment_count().getText().toString()) + 1;
                        postDetailsHeaderView.getComment_count().setText(String.valueOf(comCount));
                        edit_content.getText().clear();
                        if (chaKanHuiTie != null && chaKanHuiTie.getResult() != null) {
                            // The reload replaces the whole list with the first page and moves
                            // lastid to that page's last reply.
                            lastid = String.valueOf(chaKanHuiTie.getResult().get(chaKanHuiTie.getResult().size() - 1).getID());
                            resultBeen.clear();
                            resultBeen.addAll(chaKanHuiTie.getResult());
                            myAdapter.notifyDataSetChanged();
                        }
                        //发送回帖通知
                        UserMessage message = new UserMessage();
                        message.action = "home_update_reply_data";
                        message.data = tmpBean;
                        message.isok = msg.isok;
                        EventBus.getDefault().post(message);
                    }
                    break;
                } else {
                    if (msg.param3 == id) {
                        completeReply = true;
                        handler.sendEmptyMessage(1);
                        refreshLayout.finishRefresh(0);
                        refreshLayout.finishLoadMore(0);
                        ChaKanHuiTie chaKanHuiTie = (ChaKanHuiTie) msg.data;
                        // While lastid is still "99999" this is the first page or a
                        // pull-to-refresh, so the old list is dropped before new rows arrive.
                        if (lastid.equals("99999")) {
                            resultBeen.clear();
                        }
                        if (chaKanHuiTie != null && chaKanHuiTie.getResult() != null && chaKanHuiTie.getResult().size() != 0) {
                            // A non-null param2 only comes from the push reload, which asks for
                            // the newest page; only its first reply is put at the top and the
                            // counter rises by one.
                            if (msg.param2 != null) {
                                resultBeen.add(0, chaKanHuiTie.getResult().get(0));
                                postDetailsHeaderView.getComment_count().setText(String.valueOf(Integer.parseInt(postDetailsHeaderView.getComment_count().getText().toString()) + 1));
                                myAdapter.notifyDataSetChanged();
                            } else {
                                lastid = String.valueOf(chaKanHuiTie.getResult().get(chaKanHuiTie.getResult().size() - 1).getID());
                                // A page holding exactly one reply is added only when tmpBean is
                                // null; when tmpBean is set, that single row is skipped and, after
                                // the first load, the no-more toast is shown instead.
                                if (chaKanHuiTie.getResult().size() != 1 || (chaKanHuiTie.getResult().size() == 1 && tmpBean == null)) {
                                    myAdapter.addData(chaKanHuiTie.getResult());
                                }
                                if (!first && chaKanHuiTie.getResult().size() == 1 && tmpBean != null) {
                                    ToastUtilsGood.showShort(this, "没有更多评论");
                                }
                            }
                        }
                        // An empty page after the first load means the list has reached its end.
                        if (chaKanHuiTie != null && chaKanHuiTie.getResult() != null && chaKanHuiTie.getResult().size() == 0 && !first) {
                            ToastUtilsGood.showShort(this, "没有更多评论");
                        }
                        myAdapter.notifyDataSetChanged();
                        first = false;
                    }
                }
                break;
            case "select_follow_card_error"://查看回帖，滑动时用
                completeReply = true;
                handler.sendEmptyMessage(1);
                break;
            // Scrolling results are appended as they arrive; error and success both mark the
            // replies done.
            case "select_follow_card_success"://查看回帖，滑动时用
                completeReply = true;
                handler.sendEmptyMessage(1);
                ChaKanHuiTie chaKanHuiTie = (ChaKanHuiTie) msg.data;
                if (chaKanHuiTie != null && chaKanHuiTie.getResult() != null) {
                    myAdapter.addData(chaKanHuiTie.getResult());
                }
                break;
            case "get_send_card_info_error":
                completeMain = true;
                handler.sendEmptyMessage(1);
                break;
            // Header data fetched from the server; the first result entry fills the header.
            case "get_send_card_info_success"://发帖信息
                completeMain = true;
                handler.sendEmptyMessage(1);
                GetSendCardInfo sendCardInfo = (GetSendCardInfo) msg.data;
                GetSendCardInfo.ResultBean rb = sendCardInfo.getResult().get(0);
                setHeaderData(rb);
                break;
            case "get_follow_card_id_success":
                break;
            case "get_follow_card_id_error":
                break;
            case "do_add_follow_card_error":
                if (id == msg.param3) {
                    setLoadGone();
                    ToastUtilsGood.showShort(getBaseContext(), "评论失败");
                }
                break;
            case "do_add_follow_card_success":
                if (id == msg.param3) {
                    LogUtils.e(TAG, "新增回帖成功，调用查询回帖信息id=" + id);
                    // A successful reply triggers a first-page reload tagged "2", which runs the
                    // reset branch above.
                    http.getFollowCardInfo("1", "99999", sid, id, null, "2");
                }
                break;

            case "do_add_good_error":
                setLoadGone();
                ToastUtilsGood.showShort(getBaseContext(), "点赞失败");
                break;
            case "do_add_good_success":
                // Only the copy of this screen that sent the like shows it.
                if (msg.param3 != id) {
                    break;
                }
                setLoadGone();
                String isok = msg.isok;
                // This isok value is treated as failure, so the button and counters stay as they
                // were.
                if (isok.equals("服务器出错")) {
                    ToastUtilsGood.showShort(this, "服务器出错");
                    return;
                }
                // Switching the drawable is also what later clicks test to decide "already liked".
                postDetailsHeaderView.getBtn_1().setBackground(getResources().getDrawable(R.drawable.post_favourite_selected_2x));
                // The like count and likers line are updated locally; with likers "Ann" and user
                // name "Bob" the line becomes "Ann,Bob", and an empty line becomes just "Bob".
                int count = Integer.parseInt(postDetailsHeaderView.getPraise_count().getText().toString()) + 1;
                postDetailsHeaderView.getPraise_count().setText(String.valueOf(count));
                String text = postDetailsHeaderView.getDianzan_User().getText().toString().trim();
                String name;
                // A blank stored user name is shown as "空空如也"; otherwise the name is URL-decoded
                // first.
                if ("".equals(uName.trim())) {
                    name = "空空如也";
                } else {
                    name = URLDecoder.decode(uName.trim());
                }
                text = "".equals(text) ? name : text + "," + name;
                postDetailsHeaderView.getDianzan_User().setText(text);
                break;
            case "do_report_success":
                setLoadGone();
                ToastUtilsGood.showShort(this, "已举报");
                break;
            case "do_report_error":
                setLoadGone();
                ToastUtilsGood.showShort(this, "举报失败");
                break;
            case "do_add_collection_success":
                setLoadGone();
                ResultModel resultModel = (ResultModel) msg.data;
                // A response with this code and success "-1" shows "已收藏" and returns before the
                // refresh event is posted.
                if ("61002".equals(resultModel.getCode()) && "-1".equals(resultModel.getSuccess())) {
                    ToastUtilsGood.showShort(this, "已收藏");
                    return;
                }
                ToastUtilsGood.showShort(this, "收藏成功");
                //通知列表刷新
                UserMessage message = new UserMessage();
                message.action = "my_update_sc_data";
                EventBus.getDefault().post(message);

                break;
            case "do_add_collection_error":
                setLoadGone();
                ToastUtilsGood.showShort(this, "收藏失败");
                break;
            case "delete_send_card_success":
                // Only the copy of this screen that deleted its post closes.
                if (msg.param3 != id) {
                    break;
                }
                // Only a success value of "0" shows the toast and posts the refresh and delete
                // events; the screen closes in either case.
                ResultModel model = (ResultModel) msg.data;
                if ("0".equals(model.getSuccess())) {
                    ToastUtilsGood.showShort(this, "删除帖子成功");
                    UserMessage updateMessage = new UserMessage();
                    updateMessage.action = "my_update_sc_data";
                    EventBus.getDefault().post(updateMessage);
                    UserMessage deleteMessage = new UserMessage();
                    deleteMessage.action = "delete_sc_success";
                    // This local id shadows the screen's id field within the block; it carries
                    // msg.isok as the deleted post's id.
                    String id = msg.isok;
                    deleteMessage.param = id;
                    deleteMessage.isok = zid;
                    EventBus.getDefault().post(deleteMessage);
                }
                finish();
                break;
            case "delete_send_card_error":
                setLoadGone();
                ToastUtilsGood.showShort(this, "删除帖子失败");
                break;
            case "get_secd_card_error":
                if (msg.param3 == id) {
                    noTZ.setVisibility(View.VISIBLE);
                    setLoadGone();
                }
                break;
            // Ends both refresh animations and the overlay; handler message 3 posts this action.
            case "finish":
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                setLoadGone();
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            //键盘弹起

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            //键盘收起
            if (edit_content.getText().toString().trim().length() == 0 && !"回复楼主:".equals(edit_content.getHint().toString().toString())) {
                edit_content.setHint("回复楼主:");
                yyTieZiId = 0;
                edit_content.clearFocus();
            }
            if (edit_content.getText().toString().trim().length() == 0) {
                edit_content.clearFocus();
            }
        }
    }

    /**
     * The emoticon panel and the picture strip share the space above the input bar, so opening the
     * panel hides the strip.
     */
    @Override
    public void OnFuncPop(int height) {
        picRv.setVisibility(View.GONE);
    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * Type "0" is the add-picture slot; type "1" is a chosen picture whose uri is a content URI
     * string.
     */
    private class PicItem {
        String uri;
        String type;

        public PicItem(String uri, String type) {
            this.uri = uri;
            this.type = type;
        }

        public PicItem() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    class PicAdapter extends BaseQuickAdapter<PicItem, BaseViewHolder> {
        public PicAdapter(@Nullable List<PicItem> data) {
            super(R.layout.item_pic_container, data);

        }

        /**
         * The add slot shows the add icon with its delete badge INVISIBLE, and that visibility is
         * what lets a tap open the picture source dialog; real pictures show the badge and ignore
         * taps on the image.
         */
        @Override
        protected void convert(BaseViewHolder helper, PicItem item) {
            ImageView imageView = helper.getView(R.id.pic);
            if ("0".equals(item.getType())) {
                imageView.setImageResource(R.drawable.add_pic);
                helper.getView(R.id.del_pic).setVisibility(View.INVISIBLE);
            } else {
                // Thumbnails are decoded at 200 by 200 with ARGB_4444 to keep memory low in the
                // strip.
                Picasso.with(PostDetailsActivity.this).
                        load(Uri.parse(item.getUri())).
                        config(Bitmap.Config.ARGB_4444).
                        placeholder(R.drawable.default_img).
                        error(R.drawable.default_img).
                        resize(200, 200).
                        centerCrop().
                        into(imageView);
                helper.getView(R.id.del_pic).setVisibility(View.VISIBLE);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helper.getView(R.id.del_pic).getVisibility() == View.INVISIBLE) {
                        showDialog();
                    }
                }
            });
            // The position is captured when the row is bound; refreshPicAdapter calls
            // notifyDataSetChanged, so rows are rebound with fresh positions after each removal.
            final int position = helper.getLayoutPosition();//删除时使用的位置
            helper.getView(R.id.del_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("点击删除", "" + position);
                    refreshPicAdapter(position);

                }
            });
        }
    }

    /**
     * Removes the same index from the file, URI and item lists and deletes the file, then appends
     * an add slot. With one picture at index 0 the lists end up empty apart from picItemList
     * holding just the add slot.
     */
    private void refreshPicAdapter(int position) {
        deletePicFile(fileList.get(position).getAbsolutePath());
        imgURI.remove(position);
        fileList.remove(position);
        picItemList.remove(position);
        picItemList.add(new PicItem("0", "0"));
        picAdapter.notifyDataSetChanged();
    }

    /**
     * 删除单个文件
     *
     * @param fileName 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deletePicFile(String fileName) {
        // Returns true only when an existing regular file was deleted; a missing path, a directory
        // or a failed delete all return false.
        boolean flag = false;
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                flag = true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
        }
        return flag;
    }

    public Uri getUriFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(id) + "/"
                + resources.getResourceTypeName(id) + "/"
                + resources.getResourceEntryName(id);
        return Uri.parse(path);
    }

    /**
     * Bottom sheet with album, camera and cancel buttons; each button dismisses it first, then
     * album asks for storage read access with code 2 and camera asks for the camera with code 3.
     */
    private void showDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog, null);
        choosePhoto = inflate.findViewById(R.id.choosePhoto);
        takePhoto = inflate.findViewById(R.id.takePhoto);
        cancel = inflate.findViewById(R.id.btn_cancel);
        //初始化控件
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestCameraPermission(PostDetailsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "需要读写手机存储的权限", REQUEST_CODE_READ_PHOTO);
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestCameraPermission(PostDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, "需要获取相机的权限", REQUEST_CODE_TAKE_PHOTO);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //将属性设置给窗体
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    //--------------------图片处理 end---------------

    private void requestCameraPermission(Context mContext, String[] mPermissionList, String hint, int code) {

        // On API 23 and later, granted permissions run the action at once; otherwise
        // EasyPermissions asks, and the answer comes back through onPermissionsGranted or
        // onPermissionsDenied with the same code. Older versions run the action directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果有相机权限，直接操作
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {

                if (code == REQUEST_CODE_TAKE_PHOTO) {
                    uploadFromPhotoRequest();
                } else if (code == REQUEST_CODE_READ_PHOTO) {
                    uploadFromAlbumRequest();
                }
            } else {
                //无相机权限则向用户申请
                EasyPermissions.requestPermissions(this, hint, code, mPermissionList);
            }
        } else {
            if (code == REQUEST_CODE_TAKE_PHOTO) {
                uploadFromPhotoRequest();
            } else if (code == REQUEST_CODE_READ_PHOTO) {
                uploadFromAlbumRequest();
            }
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; a plain denial does nothing, so the
        // user can tap again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("未获取到相机权限，此应用程序将无法正常拍照。打开应用设置界面以修改应用权限")
                        .setTitle("必需权限")
                        .build()
                        .show();
            } else if (requestCode == REQUEST_CODE_READ_PHOTO) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("未获取到读写手机存储权限，此应用程序将无法正常打开相册。打开应用设置界面以修改应用权限")
                        .setTitle("必需权限")
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Grants are routed by request code to the same actions as the already-granted path.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                uploadFromPhotoRequest();
                break;
            case REQUEST_CODE_READ_PHOTO:
                uploadFromAlbumRequest();
                break;
        }
    }

    /**
     * 调用相机拍照
     */
    private void uploadFromPhotoRequest() {

        // The file name is "yinghua" plus the current milliseconds plus ".jpg" in the cache
        // directory; the FileProvider URI lets the camera app write to it, and the result returns
        // with REQUEST_CODE_TAKE_PHOTO.
        headFile = new File(FileUtil.getCachePath(this), "yinghua" + System.currentTimeMillis() + ".jpg");
        LogUtils.e("调用相机拍照>", "文件路径:" + headFile.getPath());
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        Uri fileUri = FileProviderHelp.getUriForFile(this, headFile);
        // 输出图像的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);//跳转界面传回拍照所得数据

    }

    /**
     * 从本地相册选取图片
     */
    private void uploadFromAlbumRequest() {
        // The picker limit is 1 minus the attached count, so with nothing attached one image can
        // be chosen; results return with REQUEST_CODE_CHOOSE.
        maxSize = 1 - fileList.size();
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(maxSize)
                .theme(R.style.Matisse_Dracula)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 为布局数据赋值
     *
     * @param data
     */
    private void setHeaderData(final GetSendCardInfo.ResultBean data) {
        //为头布局各控件绑定监听器
        postDetailsHeaderView.getHead().setOnClickListener(new View.OnClickListener() {
            // Opening the author's profile passes the viewer's id, the author's id, the decoded
            // nickname and the avatar URL.
            @Override
            public void onClick(View v) {
                Intent intentA = new Intent(PostDetailsActivity.this, OthersPersonalActivity.class);
                intentA.putExtra("attentionID", userid);
                intentA.putExtra("attentionedID", String.valueOf(data.getUserInfo().get(0).getID()));
                intentA.putExtra("name", URLDecoder.decode(data.getUserInfo().get(0).getNName()));
                intentA.putExtra("icon", data.getUserInfo().get(0).getHead());
                startActivity(intentA);
            }
        });

        postDetailsHeaderView.getuName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentA = new Intent(PostDetailsActivity.this, OthersPersonalActivity.class);
                intentA.putExtra("attentionID", userid);
                intentA.putExtra("attentionedID", String.valueOf(data.getUserInfo().get(0).getID()));
                intentA.putExtra("name", URLDecoder.decode(data.getUserInfo().get(0).getNName()));
                intentA.putExtra("icon", data.getUserInfo().get(0).getHead());
                startActivity(intentA);
            }
        });

        // The report menu has one action; item 0 shows the overlay and sends the decoded post
        // text, post id and viewer id.
        postDetailsHeaderView.getBtn_4().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.setItems(arrItem2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //弹出窗口点击事件的处理
                        switch (which) {
                            case 0:
                                setLoadVisible();
                                http.doReport(URLDecoder.decode(data.getSContent()), String.valueOf(data.getID()), userid);
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });


        // Skips louZhuId when the author list is empty, while the name and avatar code below fall
        // back to defaults for the same case.
        if (data.getUserInfo().size() != 0 && data.getUserInfo().get(0) != null) {
            louZhuId = data.getUserInfo().get(0).getID();
        } else {
            LogUtils.e("发帖人为[null]", "---");
        }
        //配图
        List<ImageInfo> imageInfos = new ArrayList<>();
        if (data.getImg() != null) {
            List<GetSendCardInfo.ResultBean.ImgBean> imgs = new ArrayList<>();
            imgs.addAll(data.getImg());
            for (int i = 0; i < imgs.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                String imgUrl = "good";
                String big = "good";
                if (imgs.get(i).getImgUrl() != null && imgs.get(i).getArtwork() != null) {
                    imgUrl = imgs.get(i).getImgUrl().startsWith("http") ? imgs.get(i).getImgUrl() : "h" + imgs.get(i).getImgUrl();
                    big = imgs.get(i).getArtwork().startsWith("http") ? imgs.get(i).getArtwork() : "h" + imgs.get(i).getArtwork();
                    if (!imgUrl.endsWith("mp3") && !imgUrl.endsWith("mp4")) {
                        imgUrl = "2" + imgUrl;
                        big = "2" + big;
                    }
                }
                imageInfo.setThumbnailUrl(imgUrl);
                imageInfo.setBigImageUrl(big);
                imageInfo.setId(data.getID());
                imageInfos.add(imageInfo);
            }
        }
        // A "bitmap" byte array in the Intent is decoded and handed to the header together with
        // the image list.
        if (getIntent().hasExtra("bitmap")) {
            postDetailsHeaderView.setImageInfos(imageInfos, BitmapUtils.byteToBitmap(getIntent().getByteArrayExtra("bitmap")));
        } else {
            postDetailsHeaderView.setImageInfos(imageInfos, null);
        }
        //判断是否包含音乐视频文件，包含则不设置图片列表
        if (imageInfos.size() != 0 && (!imageInfos.get(0).getThumbnailUrl().endsWith("mp3") && !imageInfos.get(0).getThumbnailUrl().endsWith("mp4"))) {
            postDetailsHeaderView.getLayout_nine_grid().setAdapter(new NineGridViewClickAdapter(this, imageInfos));
        }
        //点赞用户解析拼接
        final List<String> tmplistId = getDzUserId(data.getGood());
        String icon;
        if (data.getUserInfo().size() != 0 && data.getUserInfo().get(0) != null) {
            postDetailsHeaderView.getuName().setText(URLDecoder.decode(data.getUserInfo().get(0).getNName()));
            icon = data.getUserInfo().get(0).getHead() == null ? "" : data.getUserInfo().get(0).getHead();
        } else {
            postDetailsHeaderView.getuName().setText("空空如也");
            icon = "";
        }
        // A missing or empty avatar URL loads the default avatar instead of requesting an empty
        // path.
        if ("".equals(icon)) {
            Picasso.with(this).load(R.drawable.user_in_group_avatar_2x).into(postDetailsHeaderView.getHead());
        } else {
            Picasso.with(this).
                    load(icon)
                    .placeholder(R.drawable.user_in_group_avatar_2x)
                    .error(R.drawable.user_in_group_avatar_2x)
                    .into(postDetailsHeaderView.getHead());
        }
        postDetailsHeaderView.getCategory().setText(data.getZoneInfo().get(0).getZName());
        postDetailsHeaderView.getTime().setText(DateUtils.getShowTimes(data.getBTime()));
        postTitle = URLDecoder.decode(data.getTitle());
        postContent = URLDecoder.decode(data.getSContent());
        postDetailsHeaderView.getCard_theme().setText(URLDecoder.decode(data.getTitle()));
        postDetailsHeaderView.getContent().setText(URLDecoder.decode(data.getSContent()));
        postDetailsHeaderView.getPraise_count().setText(String.valueOf(data.getGoodCount()));
        postDetailsHeaderView.getComment_count().setText(String.valueOf(data.getFCount()));
        // The view count is shown as the stored count plus one.
        postDetailsHeaderView.getHot_count().setText(String.valueOf(data.getBrowseCount() + 1));
        postDetailsHeaderView.getDianzan_User().setText(getDzUserName(data.getGood()));
        if (tmplistId == null) {
            LogUtils.e("点赞用户为空", "-------------");
            postDetailsHeaderView.getBtn_1().setBackground(getResources().getDrawable(R.drawable.post_favourite_unselected_2x));
        } else {
            LogUtils.e("点赞用户有", tmplistId.size() + "个");
            postDetailsHeaderView.getBtn_1().setBackground(tmplistId.contains(userid) ? getResources().getDrawable(R.drawable.post_favourite_selected_2x) : getResources().getDrawable(R.drawable.post_favourite_unselected_2x));
        }
        postDetailsHeaderView.getBtn_1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liked state is read back from the button's drawable: if its constant state
                // matches the selected drawable, a toast is shown and no request is sent.
                if (postDetailsHeaderView.getBtn_1().getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.post_favourite_selected_2x).getConstantState())) {
                    ToastUtilsGood.showShort(getBaseContext(), "你已点过赞");
                } else {
                    setLoadVisible();
                    http.doAddGood(userid, String.valueOf(data.getID()));
                }

            }
        });

        // Tapping the like count does the same as tapping the like button.
        postDetailsHeaderView.getPraise_count().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetailsHeaderView.getBtn_1().getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.post_favourite_selected_2x).getConstantState())) {
                    ToastUtilsGood.showShort(getBaseContext(), "你已点过赞");
                } else {
                    setLoadVisible();
                    http.doAddGood(userid, String.valueOf(data.getID()));
                }
            }
        });

    }

    /**
     * 为布局数据赋值
     *
     * @param data
     */
    private void setHeaderData(final HomeMainCard.ResultBean data) {
        //为头布局各控件绑定监听器
        postDetailsHeaderView.getHead().setOnClickListener(new View.OnClickListener() {
            // Same header binding as the overload above, for the bean passed from the home list
            // with the "home" extra.
            @Override
            public void onClick(View v) {
                Intent intentA = new Intent(PostDetailsActivity.this, OthersPersonalActivity.class);
                intentA.putExtra("attentionID", userid);
                intentA.putExtra("attentionedID", String.valueOf(data.getUserInfo().get(0).getID()));
                intentA.putExtra("name", URLDecoder.decode(data.getUserInfo().get(0).getNName()));
                intentA.putExtra("icon", data.getUserInfo().get(0).getHead());
                startActivity(intentA);
            }
        });

        postDetailsHeaderView.getuName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentA = new Intent(PostDetailsActivity.this, OthersPersonalActivity.class);
                intentA.putExtra("attentionID", userid);
                intentA.putExtra("attentionedID", String.valueOf(data.getUserInfo().get(0).getID()));
                intentA.putExtra("name", URLDecoder.decode(data.getUserInfo().get(0).getNName()));
                intentA.putExtra("icon", data.getUserInfo().get(0).getHead());
                startActivity(intentA);
            }
        });

        // Report menu as above; item 0 reports this post's decoded text and id.
        postDetailsHeaderView.getBtn_4().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.setItems(arrItem2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //弹出窗口点击事件的处理
                        switch (which) {
                            case 0:
                                setLoadVisible();
                                http.doReport(URLDecoder.decode(data.getSContent()), String.valueOf(data.getID()), userid);
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });


        // louZhuId is taken from the first user info entry when present.
        if (data.getUserInfo().size() != 0 && data.getUserInfo().get(0) != null) {
            louZhuId = data.getUserInfo().get(0).getID();
        } else {
            LogUtils.e("发帖人为[null]", "---");
        }
        //配图
        List<ImageInfo> imageInfos = new ArrayList<>();
        // Image URLs are mapped with the same "good", "h" and "2" rules as the other overloads.
        if (data.getImg() != null) {
            List<HomeMainCard.ResultBean.ImgBean> imgs = new ArrayList<>();
            imgs.addAll(data.getImg());
            for (int i = 0; i < imgs.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                String imgUrl = "good";
                String big = "good";
                if (imgs.get(i).getImgUrl() != null && imgs.get(i).getArtwork() != null) {
                    imgUrl = imgs.get(i).getImgUrl().startsWith("http") ? imgs.get(i).getImgUrl() : "h" + imgs.get(i).getImgUrl();
                    big = imgs.get(i).getArtwork().startsWith("http") ? imgs.get(i).getArtwork() : "h" + imgs.get(i).getArtwork();
                    if (!imgUrl.endsWith("mp3") && !imgUrl.endsWith("mp4")) {
                        imgUrl = "2" + imgUrl;
                        big = "2" + big;
                    }
                }
                imageInfo.setThumbnailUrl(imgUrl);
                imageInfo.setBigImageUrl(big);
                imageInfo.setId(data.getID());
                imageInfos.add(imageInfo);
            }
        }
        if (getIntent().hasExtra("bitmap")) {
            postDetailsHeaderView.setImageInfos(imageInfos, BitmapUtils.byteToBitmap(getIntent().getByteArrayExtra("bitmap")));
        } else {
            postDetailsHeaderView.setImageInfos(imageInfos, null);
        }
        //判断是否包含音乐视频文件，包含则不设置图片列表
        if (imageInfos.size() != 0 && (!imageInfos.get(0).getThumbnailUrl().endsWith("mp3") && !imageInfos.get(0).getThumbnailUrl().endsWith("mp4"))) {
            postDetailsHeaderView.getLayout_nine_grid().setAdapter(new NineGridViewClickAdapter(this, imageInfos));
        }
        //点赞用户解析拼接
        final List<String> tmplistId = getDzUserIdA(data.getGood());
        String icon;
        if (data.getUserInfo().size() != 0 && data.getUserInfo().get(0) != null) {
            postDetailsHeaderView.getuName().setText(URLDecoder.decode(data.getUserInfo().get(0).getNName()));
            icon = data.getUserInfo().get(0).getHead() == null ? "" : data.getUserInfo().get(0).getHead();
        } else {
            postDetailsHeaderView.getuName().setText("空空如也");
            icon = "";
        }
        if ("".equals(icon)) {
            Picasso.with(this).load(R.drawable.user_in_group_avatar_2x).into(postDetailsHeaderView.getHead());
        } else {
            Picasso.with(this).
                    load(icon)
                    .placeholder(R.drawable.user_in_group_avatar_2x)
                    .error(R.drawable.user_in_group_avatar_2x)
                    .into(postDetailsHeaderView.getHead());
        }
        postDetailsHeaderView.getCategory().setText(data.getZoneInfo().get(0).getZName());
        postDetailsHeaderView.getTime().setText(DateUtils.getShowTimes(data.getBTime()));
        postTitle = URLDecoder.decode(data.getTitle());
        postContent = URLDecoder.decode(data.getSContent());
        postDetailsHeaderView.getCard_theme().setText(URLDecoder.decode(data.getTitle()));
        postDetailsHeaderView.getContent().setText(URLDecoder.decode(data.getSContent()));
        postDetailsHeaderView.getPraise_count().setText(String.valueOf(data.getGoodCount()));
        postDetailsHeaderView.getComment_count().setText(String.valueOf(data.getFCount()));
        postDetailsHeaderView.getHot_count().setText(String.valueOf(data.getBrowseCount() + 1));
        postDetailsHeaderView.getDianzan_User().setText(getDzUserNameA(data.getGood()));
        if (tmplistId == null) {
            LogUtils.e("点赞用户为空", "-------------");
            postDetailsHeaderView.getBtn_1().setBackground(getResources().getDrawable(R.drawable.post_favourite_unselected_2x));
        } else {
            LogUtils.e("点赞用户有", tmplistId.size() + "个");
            postDetailsHeaderView.getBtn_1().setBackground(tmplistId.contains(userid) ? getResources().getDrawable(R.drawable.post_favourite_selected_2x) : getResources().getDrawable(R.drawable.post_favourite_unselected_2x));
        }
        postDetailsHeaderView.getBtn_1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liked state is again inferred from the button's drawable.
                if (postDetailsHeaderView.getBtn_1().getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.post_favourite_selected_2x).getConstantState())) {
                    ToastUtilsGood.showShort(getBaseContext(), "你已点过赞");
                } else {
                    setLoadVisible();
                    http.doAddGood(userid, String.valueOf(data.getID()));
                }

            }
        });

        postDetailsHeaderView.getPraise_count().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetailsHeaderView.getBtn_1().getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.post_favourite_selected_2x).getConstantState())) {
                    ToastUtilsGood.showShort(getBaseContext(), "你已点过赞");
                } else {
                    setLoadVisible();
                    http.doAddGood(userid, String.valueOf(data.getID()));
                }
            }
        });

    }

    /**
     * 为布局数据赋值
     *
     * @param data
     */
    private void setHeaderData(final GetSecdCard.ResultBean.APPSendCardInfoBean data) {
        //为头布局各控件绑定监听器
        postDetailsHeaderView.getHead().setOnClickListener(new View.OnClickListener() {
            // Same header binding for the post bean inside the getSecdCard response on the push
            // path.
            @Override
            public void onClick(View v) {
                Intent intentA = new Intent(PostDetailsActivity.this, OthersPersonalActivity.class);
                intentA.putExtra("attentionID", userid);
                intentA.putExtra("attentionedID", String.valueOf(data.getUserInfo().get(0).getID()));
                intentA.putExtra("name", URLDecoder.decode(data.getUserInfo().get(0).getNName()));
                intentA.putExtra("icon", data.getUserInfo().get(0).getHead());
                startActivity(intentA);
            }
        });

        postDetailsHeaderView.getuName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentA = new Intent(PostDetailsActivity.this, OthersPersonalActivity.class);
                intentA.putExtra("attentionID", userid);
                intentA.putExtra("attentionedID", String.valueOf(data.getUserInfo().get(0).getID()));
                intentA.putExtra("name", URLDecoder.decode(data.getUserInfo().get(0).getNName()));
                intentA.putExtra("icon", data.getUserInfo().get(0).getHead());
                startActivity(intentA);
            }
        });

        // Report menu as in the other overloads.
        postDetailsHeaderView.getBtn_4().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.setItems(arrItem2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //弹出窗口点击事件的处理
                        switch (which) {
                            case 0:
                                setLoadVisible();
                                http.doReport(URLDecoder.decode(data.getSContent()), String.valueOf(data.getID()), userid);
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });


        // louZhuId is taken from the first user info entry when present.
        if (data.getUserInfo().size() != 0 && data.getUserInfo().get(0) != null) {
            louZhuId = data.getUserInfo().get(0).getID();
        } else {
            LogUtils.e("发帖人为[null]", "---");
        }
        //配图
        List<ImageInfo> imageInfos = new ArrayList<>();
        // Image URLs are mapped with the same rules as the other overloads.
        if (data.getImg() != null) {
            List<GetSecdCard.ResultBean.APPSendCardInfoBean.ImgBean> imgs = new ArrayList<>();
            imgs.addAll(data.getImg());
            for (int i = 0; i < imgs.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                String imgUrl = "good";
                String big = "good";
                if (imgs.get(i).getImgUrl() != null && imgs.get(i).getArtwork() != null) {
                    imgUrl = imgs.get(i).getImgUrl().startsWith("http") ? imgs.get(i).getImgUrl() : "h" + imgs.get(i).getImgUrl();
                    big = imgs.get(i).getArtwork().startsWith("http") ? imgs.get(i).getArtwork() : "h" + imgs.get(i).getArtwork();
                    if (!imgUrl.endsWith("mp3") && !imgUrl.endsWith("mp4")) {
                        imgUrl = "2" + imgUrl;
                        big = "2" + big;
                    }
                }
                imageInfo.setThumbnailUrl(imgUrl);
                imageInfo.setBigImageUrl(big);
                imageInfo.setId(data.getID());
                imageInfos.add(imageInfo);
            }
        }
        if (getIntent().hasExtra("bitmap")) {
            postDetailsHeaderView.setImageInfos(imageInfos, BitmapUtils.byteToBitmap(getIntent().getByteArrayExtra("bitmap")));
        } else {
            postDetailsHeaderView.setImageInfos(imageInfos, null);
        }
        //判断是否包含音乐视频文件，包含则不设置图片列表
        if (imageInfos.size() != 0 && (!imageInfos.get(0).getThumbnailUrl().endsWith("mp3") && !imageInfos.get(0).getThumbnailUrl().endsWith("mp4"))) {
            postDetailsHeaderView.getLayout_nine_grid().setAdapter(new NineGridViewClickAdapter(this, imageInfos));
        }
        //点赞用户解析拼接
        final List<String> tmplistId = getDzUserIdB(data.getGood());
        String icon;
        if (data.getUserInfo().size() != 0 && data.getUserInfo().get(0) != null) {
            postDetailsHeaderView.getuName().setText(URLDecoder.decode(data.getUserInfo().get(0).getNName()));
            icon = data.getUserInfo().get(0).getHead() == null ? "" : data.getUserInfo().get(0).getHead();
        } else {
            postDetailsHeaderView.getuName().setText("空空如也");
            icon = "";
        }
        if ("".equals(icon)) {
            Picasso.with(this).load(R.drawable.user_in_group_avatar_2x).into(postDetailsHeaderView.getHead());
        } else {
            Picasso.with(this).
                    load(icon)
                    .placeholder(R.drawable.user_in_group_avatar_2x)
                    .error(R.drawable.user_in_group_avatar_2x)
                    .into(postDetailsHeaderView.getHead());
        }
        postDetailsHeaderView.getCategory().setText(data.getZoneInfo().get(0).getZName());
        postDetailsHeaderView.getTime().setText(DateUtils.getShowTimes(data.getBTime()));
        postTitle = URLDecoder.decode(data.getTitle());
        postContent = URLDecoder.decode(data.getSContent());
        postDetailsHeaderView.getCard_theme().setText(URLDecoder.decode(data.getTitle()));
        postDetailsHeaderView.getContent().setText(URLDecoder.decode(data.getSContent()));
        postDetailsHeaderView.getPraise_count().setText(String.valueOf(data.getGoodCount()));
        postDetailsHeaderView.getComment_count().setText(String.valueOf(data.getFCount()));
        postDetailsHeaderView.getHot_count().setText(String.valueOf(data.getBrowseCount() + 1));
        postDetailsHeaderView.getDianzan_User().setText(getDzUserNameB(data.getGood()));
        if (tmplistId == null) {
            LogUtils.e("点赞用户为空", "-------------");
            postDetailsHeaderView.getBtn_1().setBackground(getResources().getDrawable(R.drawable.post_favourite_unselected_2x));
        } else {
            LogUtils.e("点赞用户有", tmplistId.size() + "个");
            postDetailsHeaderView.getBtn_1().setBackground(tmplistId.contains(userid) ? getResources().getDrawable(R.drawable.post_favourite_selected_2x) : getResources().getDrawable(R.drawable.post_favourite_unselected_2x));
        }
        postDetailsHeaderView.getBtn_1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liked state is inferred from the button's drawable, as in the other overloads.
                if (postDetailsHeaderView.getBtn_1().getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.post_favourite_selected_2x).getConstantState())) {
                    ToastUtilsGood.showShort(getBaseContext(), "你已点过赞");
                } else {
                    setLoadVisible();
                    http.doAddGood(userid, String.valueOf(data.getID()));
                }

            }
        });

        postDetailsHeaderView.getPraise_count().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetailsHeaderView.getBtn_1().getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.post_favourite_selected_2x).getConstantState())) {
                    ToastUtilsGood.showShort(getBaseContext(), "你已点过赞");
                } else {
                    setLoadVisible();
                    http.doAddGood(userid, String.valueOf(data.getID()));
                }
            }
        });

    }

    /**
     * 解析点赞用户的姓名，拼接成一个字符串
     *
     * @param infoBeanList
     */
    private String getDzUserName(final List<GetSendCardInfo.ResultBean.GoodBean> infoBeanList) {
        // Joins the decoded liker names with a full-width comma, writing a null name as empty;
        // ["Ann", "Bob"] gives "Ann，Bob", and a null or empty list gives "".
        String returnName = "";
        if ((infoBeanList != null) && (infoBeanList.size() != 0)) {
            if (infoBeanList.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < infoBeanList.size(); i++) {
                    String name = URLDecoder.decode(infoBeanList.get(i).getName());
                    if (i == 0) {
                        sb.append(name == null ? "" : name);
                    } else {
                        sb.append("，" + (name == null ? "" : name));
                    }
                }
                returnName = sb.toString();
            }
        }
        return returnName;
    }

    /**
     * 解析点赞用户的姓名，拼接成一个字符串
     *
     * @param infoBeanList
     */
    private String getDzUserNameA(final List<HomeMainCard.ResultBean.DianZanUserInfoBean> infoBeanList) {
        // Same joining as getDzUserName for the home-list liker type.
        String returnName = "";
        if ((infoBeanList != null) && (infoBeanList.size() != 0)) {
            if (infoBeanList.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < infoBeanList.size(); i++) {
                    String name = URLDecoder.decode(infoBeanList.get(i).getName());
                    if (i == 0) {
                        sb.append(name == null ? "" : name);
                    } else {
                        sb.append("，" + (name == null ? "" : name));
                    }
                }
                returnName = sb.toString();
            }
        }
        return returnName;
    }

    /**
     * 解析点赞用户的姓名，拼接成一个字符串
     *
     * @param infoBeanList
     */
    private String getDzUserNameB(final List<GetSecdCard.ResultBean.APPSendCardInfoBean.GoodBean> infoBeanList) {
        // Same joining as getDzUserName for the push-path liker type.
        String returnName = "";
        if ((infoBeanList != null) && (infoBeanList.size() != 0)) {
            if (infoBeanList.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < infoBeanList.size(); i++) {
                    String name = URLDecoder.decode(infoBeanList.get(i).getName());
                    if (i == 0) {
                        sb.append(name == null ? "" : name);
                    } else {
                        sb.append("，" + (name == null ? "" : name));
                    }
                }
                returnName = sb.toString();
            }
        }
        return returnName;
    }

    /**
     * 解析点赞用户的ID，拼接成一个链表
     *
     * @param infoBeanList
     */
    private List<String> getDzUserId(final List<GetSendCardInfo.ResultBean.GoodBean> infoBeanList) {
        // Returns null, not an empty list, for a null or empty input; the header code relies on
        // that null to pick the unliked drawable.
        List<String> ids = null;
        if ((infoBeanList != null) && (infoBeanList.size() != 0)) {
            if (infoBeanList.size() != 0) {
                ids = new ArrayList<>();
                for (int i = 0; i < infoBeanList.size(); i++) {
                    ids.add(String.valueOf(infoBeanList.get(i).getId()));
                }
            }
        }
        return ids;
    }

    /**
     * 解析点赞用户的ID，拼接成一个链表
     *
     * @param infoBeanList
     */
    private List<String> getDzUserIdA(final List<HomeMainCard.ResultBean.DianZanUserInfoBean> infoBeanList) {
        // Same as getDzUserId for the home-list liker type, including null for no likers.
        List<String> ids = null;
        if ((infoBeanList != null) && (infoBeanList.size() != 0)) {
            if (infoBeanList.size() != 0) {
                ids = new ArrayList<>();
                for (int i = 0; i < infoBeanList.size(); i++) {
                    ids.add(String.valueOf(infoBeanList.get(i).getId()));
                }
            }
        }
        return ids;
    }

    /**
     * 解析点赞用户的ID，拼接成一个链表
     *
     * @param infoBeanList
     */
    private List<String> getDzUserIdB(final List<GetSecdCard.ResultBean.APPSendCardInfoBean.GoodBean> infoBeanList) {
        // Same as getDzUserId for the push-path liker type, including null for no likers.
        List<String> ids = null;
        if ((infoBeanList != null) && (infoBeanList.size() != 0)) {
            if (infoBeanList.size() != 0) {
                ids = new ArrayList<>();
                for (int i = 0; i < infoBeanList.size(); i++) {
                    ids.add(String.valueOf(infoBeanList.get(i).getId()));
                }
            }
        }
        return ids;
    }

    private void setTopBtn() {
        // Ties the title menu button to the overlay, so the menu cannot open while a request is in
        // flight.
        if (loading.getVisibility() == View.VISIBLE) {
            topBtn.setEnabled(false);
        } else {
            topBtn.setEnabled(true);
        }
    }

    //评论列表的adapter
    class MyAdapter extends BaseQuickAdapter<ChaKanHuiTie.ResultBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<ChaKanHuiTie.ResultBean> data) {
            super(R.layout.item_comment_details, data);

        }

        /**
         * Binds one reply row: avatar, name, floor, time, text, an optional quoted block and its
         * images.
         */
        @Override
        protected void convert(BaseViewHolder helper, final ChaKanHuiTie.ResultBean item) {
            String head = item.getHead() == null ? "" : item.getHead();
            if ("".equals(head)) {
                Picasso.with(getBaseContext()).load(R.drawable.user_in_group_avatar_2x).into((CircleImageView) helper.getView(R.id.comment_icon));
            } else {
                Picasso.with(getBaseContext()).
                        load(head).
                        placeholder(R.drawable.user_in_group_avatar_2x).
                        error(R.drawable.user_in_group_avatar_2x).
                        into((CircleImageView) helper.getView(R.id.comment_icon));
            }
            helper.setOnClickListener(R.id.comment_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentA = new Intent(PostDetailsActivity.this, OthersPersonalActivity.class);
                    intentA.putExtra("attentionID", userid);
                    intentA.putExtra("attentionedID", String.valueOf(item.getFUIDInfo().get(0).getID()));
                    intentA.putExtra("name", URLDecoder.decode(item.getFUIDInfo().get(0).getNName()));
                    intentA.putExtra("icon", item.getFUIDInfo().get(0).getHead());
                    startActivity(intentA);
                }
            });
            // The listener set on comment_name further down in this method replaces this one, so
            // tapping a name picks the reply target, while tapping the avatar opens the profile.
            helper.setOnClickListener(R.id.comment_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentA = new Intent(PostDetailsActivity.this, OthersPersonalActivity.class);
                    intentA.putExtra("attentionID", userid);
                    intentA.putExtra("attentionedID", String.valueOf(item.getFUIDInfo().get(0).getID()));
                    intentA.putExtra("name", URLDecoder.decode(item.getFUIDInfo().get(0).getNName()));
                    intentA.putExtra("icon", item.getFUIDInfo().get(0).getHead());
                    startActivity(intentA);
                }
            });
            helper.setText(R.id.comment_name, item.getNName() == null ? "空空如也" : URLDecoder.decode(item.getNName()));
            // Floors are stored from 0 and shown from 1, so floor 0 reads "第1层".
            int floor = item.getFloor() + 1;
            helper.setText(R.id.comment_position, "第" + floor + "层");
            helper.setText(R.id.comment_time, DateUtils.getShowTimes(item.getBTime()));
            helper.setText(R.id.reply_content, URLDecoder.decode(item.getFContent()));
            //引用回复
            helper.setVisible(R.id.reply_who, item.getHFID() != 0);
            if (item.getHFID() != 0) {
                helper.setText(R.id.who_and_time, URLDecoder.decode(item.getFName()) + "发表于" + item.getFCTime());
                if (!"0".equals(item.getFImg())) {
                    helper.setText(R.id.whos_content, URLDecoder.decode(item.getFFContent()) + "[图片]");
                } else {
                    helper.setText(R.id.whos_content, URLDecoder.decode(item.getFFContent()));
                }
            }
            //点击回复 title TextView
            helper.getView(R.id.comment_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped reply's content, name, time and image flag are kept so a
                    // following send can build its quoted block.
                    fContent = item.getFContent();
                    fName = item.getNName();
                    fTime = item.getCTime();
                    fImg = item.getImg() == null ? "0" : "1";
                    Message message = new Message();
                    message.what = 2;
                    TextView textView = helper.getView(R.id.comment_name);
                    message.obj = textView.getText().toString();
                    // 回帖贴的id
                    message.arg1 = item.getID();
                    // Focus is cleared before the hint changes; the handler then sets yyTieZiId
                    // and the "@name:" hint.
                    edit_content.clearFocus();
                    handler.sendMessage(message);
                }
            });

            //评论图片
            List<ImageInfo> imageInfos = new ArrayList<>();
            List<ChaKanHuiTie.ResultBean.ImgBean> imgBeen = item.getImg();
            if (imgBeen != null) {
                for (int i = 0; i < imgBeen.size(); i++) {
                    ImageInfo imageInfo = new ImageInfo();
                    String imgUrl = imgBeen.get(i).getImgUrl();
                    String big = imgBeen.get(i).getArtwork();
                    // Reply images use the same "2" prefix rule as the header for anything not
                    // ending in mp3 or mp4.
                    if (!imgUrl.endsWith("mp3") && !imgUrl.endsWith("mp4")) {
                        imgUrl = "2" + imgUrl;
                        big = "2" + big;
                    }
                    imageInfo.setThumbnailUrl(imgUrl);
                    imageInfo.setBigImageUrl(big);
                    imageInfo.setId(item.getID());
                    imageInfos.add(imageInfo);
                }
            }

            NineGridView nineGridView = helper.getView(R.id.layout_nine_grid_comm);
            nineGridView.setAdapter(new NineGridViewClickAdapter(getBaseContext(), imageInfos));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The root layout listener is added on each resume and drives onLayoutChange's keyboard
        // detection.
        rootView.addOnLayoutChangeListener(this);//监听键盘收缩
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    protected void initView() {
        // Reads the shared counter and stores it plus one, so with the counter at 4 this screen
        // takes id 5 and the counter becomes 5.
        id = MyApp.getRunning();
        MyApp.setRunning(++id);
        SPUtils.putString(this, "subtitle", "帖子详情");
        // The strip starts with one add slot; PicAdapter treats type "0" as that slot.
        picItemList.add(new PicItem("", "0"));
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        commonFootView = new CommonFootView(this);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // The third-of-screen threshold keeps small layout shifts from counting as keyboard moves.
        keyHeight = screenHeight / 3;//软件盘高度一般不小于屏幕的1/3
        setTopBtn();
        edit_content.addTextChangedListener(new MyEditTextChangeListener());
        builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        postDetailsHeaderView = new PostDetailsHeaderView(this);
        SimpleCommonUtils.initEmoticonsEditText(postDetailsHeaderView.getCard_theme());
        SimpleCommonUtils.initEmoticonsEditText(postDetailsHeaderView.getDianzan_User());
        SimpleCommonUtils.initEmoticonsEditText(postDetailsHeaderView.getuName());
        //待发送的图片列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        picRv.setLayoutManager(linearLayoutManager);
        picAdapter = new PicAdapter(picItemList);
        picRv.setAdapter(picAdapter);
        //评论列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // resultBeen is shared with the adapter, so the event handlers change rows through this
        // list.
        myAdapter = new MyAdapter(resultBeen);
        myAdapter.addHeaderView(postDetailsHeaderView);//头视图
        recyclerView.setAdapter(myAdapter);

        // The viewer's id, avatar and name come from shared preferences; userid decides the title
        // menu and is sent with likes, reports and replies.
        userid = SPUtils.getString(this, "userid", "");//登陆用户的id，用于区分弹窗
        uHead = SPUtils.getString(this, "userhead", "");
        sid = getIntent().getStringExtra("scid");//帖子的id，是唯一标志，所以用它
        uName = SPUtils.getString(this, "username", "");
        zid = getIntent().getStringExtra("zid");
        fatierenid = getIntent().getStringExtra("fatierenid");
        http = new Http();//http用来请求网络数据
        okGoHttp = new OkGoHttp();
        initRefreshLayout();
        //设置按钮监听器
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setSubtitle(getIntent().getStringExtra("subtitle"));
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("帖子详情");
        noTZtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noTZtoolbar.setSubtitle(getIntent().getStringExtra("subtitle"));
        noTZtoolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        noTZtoolbarTitle.setText("帖子详情");
        setSubtitleOnClick();
        setSubtitleOnClickNoTZ();
        setread();
        LogUtils.e("执行帖子详情", "zid=" + zid + "\nsid=" + sid);
        // The push path fetches post and replies together. Otherwise the header comes from the
        // Intent bean, completeMain is set at once, and only the first reply page is requested,
        // with lastid still "99999".
        if (getIntent().hasExtra("tuisong")) {
            http.getSecdCard(sid, id);
        } else {//直接填充发帖信息，再获取回帖信息
            if (getIntent().hasExtra("home")) {
                homeResultBean = (HomeMainCard.ResultBean) getIntent().getSerializableExtra("json");
                completeMain = true;
                handler.sendEmptyMessage(1);
                setHeaderData(homeResultBean);
            } else {
                resultBean = (GetSendCardInfo.ResultBean) getIntent().getSerializableExtra("json");//直接填充
                completeMain = true;
                handler.sendEmptyMessage(1);
                setHeaderData(resultBean);
            }
            http.getFollowCardInfo("1", lastid, sid, id, null, "0");
        }
    }

    private void setread() {
        // Marks each stored notification for this user and post as read by rewriting it with
        // readstate "1" through an update, then posts main_refresh_to_all so other screens
        // recount.
        List<NotificationMessageBean> notificationMessageBeen = notificationMessageManager.getListByOpenIdAndScid(userid, sid);
        if (notificationMessageBeen != null) {
            LogUtils.e(TAG, sid + "未读条数" + notificationMessageBeen.size());
            for (int i = 0; i < notificationMessageBeen.size(); i++) {
                getTbub(notificationMessageBeen.get(i).getId(), notificationMessageBeen.get(i).getReceiverid(), notificationMessageBeen.get(i).getType(), notificationMessageBeen.get(i).getJson(), "1", notificationMessageBeen.get(i).getScid(), 2);
            }
            if (notificationMessageManager.getListByOpenIdAndScid(userid, sid) != null) {
                LogUtils.e(TAG, sid + "修改完成后未读条数" + notificationMessageManager.getListByOpenIdAndScid(userid, sid).size());
            } else {
                LogUtils.e(TAG, sid + "修改完成后未读条数" + 0);
            }
            UserMessage message = new UserMessage();
            message.action = "main_refresh_to_all";
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Message 100 reruns setread; the push handler schedules it 800 ms after a push so
     * notifications stored meanwhile are marked read too.
     */
    Handler getHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    setread();
                    break;
            }
        }
    };

    /**
     * operation 1 inserts a new record; any other value copies the given id into the bean and
     * updates the existing record.
     */
    private NotificationMessageBean getTbub(Long id, String receiverid, String type, String json, String readstate, String scid, int operation) {
        NotificationMessageBean notificationMessageBean = new NotificationMessageBean();
        notificationMessageBean.setReceiverid(receiverid);
        notificationMessageBean.setType(type);
        notificationMessageBean.setJson(json);
        notificationMessageBean.setReadstate(readstate);
        notificationMessageBean.setScid(scid);
        if (operation == 1) {
            notificationMessageManager.insert(notificationMessageBean);
        } else {
            notificationMessageBean.setId(id);
            notificationMessageManager.update(notificationMessageBean);
        }
        return notificationMessageBean;
    }

    /**
     * 接收getui传来的消息，执行相应操作
     *
     * @param msg
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeTuiMessage msg) {
        // Push payloads are JSON with a "type" and a "result" array. Type "1" carries PostID and
        // type "3" carries Fsid; if either matches this post, the newest page is reloaded with
        // param2 "0", which puts one reply at the top. Type "2" is a like.
        switch (msg.action) {
            case "gt_msg":
                LogUtils.e(TAG, "收到推送");
                String isok = msg.isok;
                try {
                    JSONObject jsonObject = new JSONObject(isok);
                    String type = jsonObject.getString("type");
                    JSONArray jsonArray;
                    int cid;
                    jsonArray = jsonObject.optJSONArray("result");
                    getHandler.sendEmptyMessageDelayed(100, 800);
                    switch (type) {
                        case "1"://评论
                        case "3"://评论的评论
                            if (type.equals("1")) {
                                cid = jsonArray.getJSONObject(0).getInt("PostID");
                            } else {
                                cid = Integer.parseInt(jsonArray.getJSONObject(0).getString("Fsid"));
                            }
                            if (cid == Integer.parseInt(sid)) {
                                setLoadVisible();
                                http.getFollowCardInfo("1", "99999", sid, id, "0", "0");
                            }

                            break;
                        case "2"://点赞
                            String sname = URLDecoder.decode(jsonArray.getJSONObject(0).getString("Goodusename"));
                            Integer.parseInt(jsonArray.getJSONObject(0).getString("Gooduserid"));
                            // This local sid shadows the field, so the match below compares it
                            // with this.sid.
                            int sid = Integer.parseInt(jsonArray.getJSONObject(0).getString("SCardID"));
                            //点赞只做实时
                            if (sid == Integer.parseInt(this.sid)) {
                                int goodCount = Integer.parseInt(postDetailsHeaderView.getPraise_count().getText().toString());
                                // The like is applied locally: the count rises by one and the name
                                // is added after a full-width comma, or alone when the line was
                                // empty.
                                postDetailsHeaderView.getPraise_count().setText(String.valueOf(++goodCount));
                                String likers = postDetailsHeaderView.getDianzan_User().getText().toString().equals("") ? "" : postDetailsHeaderView.getDianzan_User().getText().toString() + "，";
                                postDetailsHeaderView.getDianzan_User().setText(likers + sname);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @OnClick({R.id.topPanel_btn, R.id.tv_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topPanel_btn://点击了标题
                // For the author, item 0 deletes after a confirm dialog and items 1 and 2 share;
                // for others, items 0 and 1 share.
                if (userid.equals(fatierenid)) {
                    builder.setItems(arrItem3, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //弹出窗口点击事件的处理
                            switch (which) {
                                case 0:
                                    DialogUtils.showHintDialog(PostDetailsActivity.this, "确认删除该帖子?", new DialogUtils.DialogUtilsListener() {
                                        @Override
                                        public void confirm() {
                                            setLoadVisible();
                                            http.deleteSendCard(sid);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });

                                    break;
                                case 1://分享朋友圈
                                    // Shares a web link built from Defaultcontent.url and sid with
                                    // the decoded title; a blank body is replaced by "详情请戳这里".
                                    ShareUtils.shareWeb(PostDetailsActivity.this, Defaultcontent.url + sid, postTitle, "".equals(postContent.trim()) ? "详情请戳这里" : postContent, null, R.mipmap.icon, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case 2://分享微信好友
                                    ShareUtils.shareWeb(PostDetailsActivity.this, Defaultcontent.url + sid, postTitle, "".equals(postContent.trim()) ? "详情请戳这里" : postContent, null, R.mipmap.icon, SHARE_MEDIA.WEIXIN);
                                    break;
                            }
                        }
                    });
                } else {
                    builder.setItems(arrItem4, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //弹出窗口点击事件的处理
                            switch (which) {
                                case 0://分享朋友圈
                                    ShareUtils.shareWeb(PostDetailsActivity.this, Defaultcontent.url + sid, postTitle, "".equals(postContent.trim()) ? "详情请戳这里" : postContent, null, R.mipmap.icon, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case 1://分享微信好友
                                    ShareUtils.shareWeb(PostDetailsActivity.this, Defaultcontent.url + sid, postTitle, "".equals(postContent.trim()) ? "详情请戳这里" : postContent, null, R.mipmap.icon, SHARE_MEDIA.WEIXIN);

                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                builder.create().show();
                break;
            case R.id.tv_send:
                String content = edit_content.getText().toString().trim();
                // Blank or whitespace-only text is rejected before any request or local state
                // change.
                if ("".equals(content)) {
                    ToastUtilsGood.showShort(this, "评论内容不能为空");
                    return;
                }

                //隐藏软键盘
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
                }
                edit_content.clearFocus();
                tmpBean = new ChaKanHuiTie.ResultBean();
                tmpBean.setFContent(content);
                tmpBean.setNName(uName);
                tmpBean.setCTime(getNowTime());
                tmpBean.setHead(uHead);
                // The local floor is one above the first row's floor: with a first row on floor 7
                // this reply gets 8, and with no rows it gets 0.
                int floor = 0;
                if (resultBeen.size() != 0) {
                    floor = resultBeen.get(0).getFloor() + 1;
                }
                tmpBean.setFloor(floor);
                tmpBean.setHFID(yyTieZiId);
                if (yyTieZiId != 0) {
                    tmpBean.setFName(fName);
                    tmpBean.setFFContent(fContent);
                    tmpBean.setFCTime(fTime);
                    tmpBean.setFImg(fImg);
                }
                setLoadVisible();
                LogUtils.e(TAG, "1=" + String.valueOf(yyTieZiId) + "2=" + sid + "3=" + userid);
                // Sends the text, reply target, post, viewer and attached files tagged with this
                // screen's id; the result arrives as do_add_follow_card_success or
                // do_add_follow_card_error.
                okGoHttp.doAddFollowCard(content, String.valueOf(yyTieZiId), sid, userid, fileList, id);//新增回帖

                break;
        }
    }

    private String getNowTime() {
        // Month and day are formatted without leading zeros, while the time fields keep two
        // digits.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/M/d HH:mm:ss");//设置日期格式
        return df.format(System.currentTimeMillis());
    }

    private Button choosePhoto, takePhoto, cancel;

    /**
     * Reads the toolbar's private subtitle TextView by reflection so it can be ellipsized at the
     * start, keeping the end of long subtitles visible, and made to close the screen when tapped;
     * initView calls it after setSubtitle.
     */
    private void setSubtitleOnClick() {
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true); // 设置可以访问
        TextView tv = null;
        try {
            tv = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        tv.setEllipsize(TextUtils.TruncateAt.START);//设置显示最后的部分字符
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same subtitle handling for the toolbar of the "no post" page.
     */
    private void setSubtitleOnClickNoTZ() {
        Field f = null;
        try {
            f = noTZtoolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true); // 设置可以访问
        TextView tv = null;
        try {
            tv = (TextView) f.get(noTZtoolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        tv.setEllipsize(TextUtils.TruncateAt.START);//设置显示最后的部分字符
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 下滑动的相关控件
     */
    private void initRefreshLayout() {
        // Load-more runs only on a pull, not automatically at the list's end.
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setLoadVisible();
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh puts lastid back to "99999" so onEvent clears the list and
                        // starts again from the newest replies.
                        lastid = "99999";
                        http.getFollowCardInfo("", lastid, sid, id, null, "0");
                    }
                });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadVisible();
                // Load-more keeps the current lastid, so the request continues after the last
                // reply shown; both requests are posted to the layout to run after the gesture's
                // current frame.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("上拉加载请求" , "lastid"+lastid);
                        http.getFollowCardInfo("", lastid, sid, id, null, "0");
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so a canceled camera shot leaves the attachment list
        // unchanged.
        if (resultCode == RESULT_OK) {
            // An album pick needs its result Intent; a camera shot is read from headFile.
            if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {//读相册回调
                // 4.4及以上系统使用这个方法处理图片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    handleImageOnKitKat(data);
                } else { // 4.4以下系统使用这个方法处理图片
                    handleImageBeforeKitKat(data);
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {//拍照回调
                // A camera shot always yields one path, compressed with type 1; album picks use
                // type 2.
                imagePPaths.clear();
                imagePPaths.add(headFile.getAbsolutePath());
                compressAndUpload(imagePPaths, 1);
            }
        }
    }

    String imagePPath;//选择图片真实路径
    List<Uri> imageUUris = new ArrayList<>();
    List<String> imagePPaths = new ArrayList<>();

    /**
     * Turns each Matisse URI into a file path. For a media document, the part of the id after ":"
     * becomes an _ID selection, so "image:42" yields "_id=42". Download documents are appended to
     * the public downloads URI, content URIs are queried directly and file URIs give their path.
     */
    @TargetApi(19)
    private void handleImageOnKitKat(Intent data) {
        imagePPath = null;
        imagePPaths.clear();
        imageUUris.clear();
        imageUUris = Matisse.obtainResult(data);
        LogUtils.e("选择了", String.valueOf(imageUUris.size()) + "张图片");
        for (int i = 0; i < imageUUris.size(); i++) {
            if (DocumentsContract.isDocumentUri(this, imageUUris.get(i))) {
                //如果是document类型的uri，则通过document id 处理
                String docId = DocumentsContract.getDocumentId(imageUUris.get(i));
                if ("com.android.providers.media.documents".equals(imageUUris.get(i).getAuthority())) { //media格式
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePPath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.downloads.documents".equals(imageUUris.get(i).getAuthority())) {//downloads类型
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePPath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(imageUUris.get(i).getScheme())) {
                //如果是content类型的uri，则使用普通方式处理
                imagePPath = getImagePath(imageUUris.get(i), null);
            } else if ("file".equalsIgnoreCase(imageUUris.get(i).getScheme())) {
                //如果是file类型的uri，直接获取路径即可
                imagePPath = imageUUris.get(i).getPath();
            }
            imagePPaths.add(imagePPath);
        }
        LogUtils.e("选择图片数", String.valueOf(imagePPaths.size()));
        compressAndUpload(imagePPaths, 2);

    }

    /**
     * On older versions each URI is queried directly for its data column.
     */
    private void handleImageBeforeKitKat(Intent intent) {
        imagePPaths.clear();
        imageUUris.clear();
        imageUUris = Matisse.obtainResult(intent);
        LogUtils.e("选择了", String.valueOf(imageUUris.size()) + "张图片");
        for (int i = 0; i < imageUUris.size(); i++) {
            imagePPaths.add(getImagePath(imageUUris.get(i), null));
        }
        compressAndUpload(imagePPaths, 2);

    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * the cursor is always closed.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Each path is compressed by FileUtil.getSmallBitmap, then the file and its FileProvider URI
     * are appended. The strip is rebuilt from the URIs alone, so once a picture is attached the
     * add slot is gone until the picture is removed. An empty path list changes nothing.
     */
    private void compressAndUpload(List<String> paths, int type) {
        if (paths.size() != 0) {
            for (int i = 0; i < paths.size(); i++) {
                File cover = FileUtil.getSmallBitmap(this, paths.get(i), type);
                LogUtils.e("压缩后文件", "->路径:" + cover.getPath() + "\n大小:" + cover.length() / 1024 + "KB");
                Uri uri = FileProviderHelp.getUriForFile(this,cover);
                LogUtils.e("照片路径",uri.toString());
                fileList.add(cover);
                imgURI.add(uri.toString());
            }
            picItemList.clear();
            for (int i = 0; i < imgURI.size(); i++) {
                PicItem picItem = new PicItem(imgURI.get(i), "1");
                picItemList.add(picItem);
            }
            picAdapter.notifyDataSetChanged();
        }
    }

    //输入框内容监听
    public class MyEditTextChangeListener implements TextWatcher {

        /**
         * Holds the latest text; both callbacks below read it to decide whether to reset the reply
         * target.
         */
        private String temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            temp = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            temp = charSequence.toString();

            // Empty text while the keyboard is down drops any "@name:" target and replies to the
            // post again.
            if (temp.trim().length() <= 0 && !KeyBoardUtils.isKeybord(edit_content)) {
                edit_content.setHint("回复楼主:");
                yyTieZiId = 0;
            }

        }


        @Override
        public void afterTextChanged(Editable editable) {
            temp = editable.toString();
            // Repeats the reset after the edit lands, so clearing the box with the keyboard hidden
            // resets the hint and yyTieZiId.
            if (temp.trim().length() <= 0 && !KeyBoardUtils.isKeybord(edit_content)) {
                edit_content.setHint("回复楼主:");
                yyTieZiId = 0;
            }
        }
    }
}

/*
 * Shows the home feed: a header with a banner and four entry tiles above a list of post cards,
 * loaded page by page through Http and kept current through EventBus events. Request results and
 * push notices arrive on the main thread as UserMessage, GeTuiMessage and UpDateUI events. The
 * handlers change resultBeanList, then ask MyAdapter to rebind either the whole list or one row
 * with a short string payload. lastid is the paging cursor shared by the first load,
 * pull-to-refresh and load-more. Row taps start likes, reports, post details, audio through the
 * MyPlayer singleton, or a video player whose thumbnails are decoded on a thread pool.
 */
package com.talnetor.education.sakura.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.BitmapUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NewMyVideoPlayerActivity;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.ThreadPool;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.talnetor.education.sakura.MyPlayer;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.activity.InformationActivity;
import com.talnetor.education.sakura.activity.JapaneseWelfareActivity;
import com.talnetor.education.sakura.activity.OthersPersonalActivity;
import com.talnetor.education.sakura.activity.PostDetailsActivity;
import com.talnetor.education.sakura.activity.SendPostActivity;
import com.talnetor.education.sakura.activity.WebViewActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.ChaKanHuiTie;
import com.talnetor.education.sakura.bean.HomeMainCard;
import com.talnetor.education.sakura.getui.GeTuiMessage;
import com.talnetor.education.sakura.message.UpDateUI;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DateUtils;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.PicassoImageLoader;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.talnetor.education.sakura.widget.FloatMusic;
import com.talnetor.education.sakura.widget.HomeHeaderView;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import flyn.Eyes;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so the three onEvent handlers
 * can run from creation to destruction. The host activity must implement OnButtonClickListener,
 * because onAttach casts it.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "HomeFragment";

    private Context context;
    private Http http;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.fm)
    FloatMusic floatMusic;
    private MyAdapter myAdapter;
    private RelativeLayout studyAssessEntry;
    private RelativeLayout welfareEntry;
    private RelativeLayout askTeacherEntry;
    private RelativeLayout informationEntry;
    private HomeHeaderView homeHeaderView;
    private Banner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Playback state keyed by post ID as a string, read when a row is fully bound. A value of "1"
     * draws the pause icon; any other value, or no entry, draws the play icon. It is static and
     * public, so it outlives any one fragment instance.
     */
    public static Map<String, String> map = new HashMap<>();
    /**
     * Filled in step with imagesLink from the same banner result, so index i of imagesLink is the
     * page opened when banner image i is tapped.
     */
    private List<String> imagesURL = new ArrayList<>();
    private List<String> imagesLink = new ArrayList<>();
    /**
     * Backing list of MyAdapter. The adapter also has a header view, so post i sits at adapter
     * position i + 1. This is why the push handler notifies i + 1 while the payload handlers use
     * positions taken from the view holder.
     */
    private List<HomeMainCard.ResultBean> resultBeanList = new ArrayList<>();
    private List<HomeMainCard.ResultBean.ImgBean> imgBeanList = new ArrayList<>();
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private List<HomeMainCard.ResultBean.FollowCardInfoBean> followCardInfoBeanList = new ArrayList<>();
    /**
     * Paging cursor. "99999" marks a first-page request, and after each non-empty page it becomes
     * the ID of the last post received. The load success handler clears old rows only while it
     * still reads "99999".
     */
    private String lastid = "99999";
    /**
     * Built once in init and reused for every report dialog; setItems replaces the item listener
     * each time a report is opened, so the dialog acts on the post that was tapped last.
     */
    private AlertDialog.Builder builder;
    /**
     * Report dialog items: choosing index 0 sends a report, and any other choice only closes the
     * dialog.
     */
    final String[] arrItem = {"举报", "取消"};
    /**
     * Read from preferences in init. resetData parses it with Integer.parseInt, so it must hold a
     * number by the time a like succeeds. Like membership is tested against it as a string.
     */
    private String userid = "";
    private String nname = "";
    private String myMp3Url = "http://win.web.nf01.sycdn.kuwo.cn/5e4bc0c809749d00997b28213ec602a0/5b8cedb6/resource/n1/62/0/3893700077.mp3";
    /**
     * 0 until the study assessment is done. It is read from preferences in init and set to 1 by a
     * "refreshLxpg" event. It decides which assessment page opens, whether the welfare tile shows
     * a dialog first, and whether the startup dialog appears.
     */
    private int lxpg = 0;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    /**
     * Adapter position of the row whose audio is playing or was opened last, -1 when there is
     * none. UpDateUI events redraw only this row, and "up_ui_type_b" resets it to -1.
     */
    private int onPos = -1;
    private NineGridViewClickAdapter nineGridViewClickAdapter;
    private ReplyAdapter replyAdapter;
    //发送结束加载的消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    BaseMessage message = new UserMessage();
                    message.action = "finish";
                    EventBus.getDefault().post(message);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the home subtitle under "subtitle" in preferences each time the fragment returns to
     * the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        SPUtils.putString(getContext(), "subtitle", "首页");
    }

    /**
     * Handles the four header tiles, whose click listeners are set to this fragment in init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_a://留学评估入口
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // With no assessment yet, the tile opens the assessment entry page; once lxpg is
                // 1, it opens the result page instead.
                if (lxpg == 0) {
                    intent.putExtra("url", "http://app.study-portal.example/lxpgh6/Aztankuang.html");
                } else {
                    intent.putExtra("url", "http://app.study-portal.example/lxpgh6/result.html");
                }
                intent.putExtra("subTitle", "首页");
                intent.putExtra("ztitle", "留学评估");
                startActivity(intent);
                break;
            case R.id.home_b://福利入口
                // Before an assessment the welfare tile shows a dialog whose confirm opens the
                // assessment entry page; cancel does nothing. After an assessment it opens the
                // welfare screen directly.
                if (lxpg == 0) {
                    DialogUtils.showFLDialog(getActivity(), new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "http://app.study-portal.example/lxpgh6/Aztankuang.html");
                            intent.putExtra("subTitle", "首页");
                            intent.putExtra("ztitle", "留学评估");
                            startActivity(intent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), JapaneseWelfareActivity.class));
                }
                break;
            case R.id.home_c://问老师
                Intent intentc = new Intent(getActivity(), SendPostActivity.class);
                intentc.putExtra("subtitle", "首页");
                intentc.putExtra("title", "问老师");
                // Passes zone ID "999", the same value init sends to getBannerPic and the banner
                // handler checks on results.
                intentc.putExtra("zoneId", "999");
                startActivity(intentc);
                break;
            case R.id.home_d://消息通知
                Intent intentd = new Intent(getActivity(), InformationActivity.class);
                startActivity(intentd);
                break;
            default:
                break;
        }
    }

    /**
     * Applies push notices to posts already in the list. msg.isok holds JSON text whose "type" is
     * "1" or "3" for a comment and "2" for a like, with details in the first element of "result".
     * Only the matching row is rebound with a payload, so its other views keep their state. Only
     * JSONException is caught here; other types and posts not in the list change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeTuiMessage msg) {
        String action = msg.action;
        switch (action) {
            case "gt_msg":
                LogUtils.e(TAG, "收到推送");
                try {
                    JSONObject jsonObject = new JSONObject(msg.isok);
                    String type = jsonObject.getString("type");
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    int cid = 0;
                    int sid = 0;
                    String sname = null;
                    int dzId;
                    switch (type) {
                        //评论
                        case "1":
                        case "3":
                            // A type "1" notice carries the post ID as an int named "PostID",
                            // while type "3" carries it as a string named "Fsid" that is parsed.
                            if (type.equals("1")) {
                                cid = jsonArray.getJSONObject(0).getInt("PostID");
                            } else {
                                cid = Integer.parseInt(jsonArray.getJSONObject(0).getString("Fsid"));
                            }
                            for (int i = 0; i < resultBeanList.size(); i++) {
                                if (resultBeanList.get(i).getID() == cid) {
                                    // Bumps the stored comment count, then sends payload ["3"],
                                    // which makes onBindViewHolder add one to the shown count
                                    // instead of rebinding the whole card. Only the first post
                                    // with a matching ID is updated.
                                    resultBeanList.get(i).setFCount(resultBeanList.get(i).getFCount() + 1);
                                    List<String> strings = new ArrayList<>();
                                    strings.add("3");
                                    myAdapter.notifyItemChanged(i + 1, strings);
                                    break;
                                }
                            }
                            break;
                        //点赞
                        case "2":
                            // The liker's name arrives URL-encoded and is decoded once here. The
                            // decoded form is stored in the model and appended to the row text.
                            sname = URLDecoder.decode(jsonArray.getJSONObject(0).getString("Goodusename"));
                            dzId = Integer.parseInt(jsonArray.getJSONObject(0).getString("Gooduserid"));
                            sid = Integer.parseInt(jsonArray.getJSONObject(0).getString("SCardID"));
                            LogUtils.e(TAG, "收到点赞");
                            for (int i = 0; i < resultBeanList.size(); i++) {
                                LogUtils.e(TAG, "帖子id=" + sid + "原贴id=" + resultBeanList.get(i).getID());
                                if (resultBeanList.get(i).getID() == sid) {
                                    LogUtils.e(TAG, "有i=" + i);
                                    List<HomeMainCard.ResultBean.DianZanUserInfoBean> dianZanUserInfoBeen = resultBeanList.get(i).getGood();
                                    // The liker is added to the model so a later full bind shows
                                    // the name, and the filled icon for that user. Payload ["2",
                                    // name] appends the name to the row's liker text and adds one
                                    // to the shown like count. A post with no liker list yet gets
                                    // a new one.
                                    HomeMainCard.ResultBean.DianZanUserInfoBean liker = new HomeMainCard.ResultBean.DianZanUserInfoBean(dzId, sname);
                                    if (dianZanUserInfoBeen == null) {
                                        dianZanUserInfoBeen = new ArrayList<>();
                                    }
                                    dianZanUserInfoBeen.add(liker);
                                    resultBeanList.get(i).setGood(dianZanUserInfoBeen);
                                    resultBeanList.get(i).setGoodCount(resultBeanList.get(i).getGoodCount() + 1);
                                    List<String> strings = new ArrayList<>();
                                    strings.add("2");
                                    strings.add(sname);
                                    LogUtils.e(TAG, "List长度" + strings.size());
                                    LogUtils.e(TAG, "name=" + sname);
                                    myAdapter.notifyItemChanged(i + 1, strings);
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; from here on the fragment receives every posted
        // event type it subscribes to.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // ButterKnife fills recyclerView, floatMusic, refreshLayout and loading from the inflated
        // view. init uses all four, so binding has to come before it.
        ButterKnife.bind(this, view);
        Eyes.setStatusBarLightMode(getActivity(), Color.WHITE);
        init();
        return view;
    }

    public int getOnPos() {
        return onPos;
    }

    public void setOnPos(int onPos) {
        this.onPos = onPos;
    }

    /**
     * Wires the shared player to this fragment's floating bar, reads the saved user state, builds
     * the header, starts the first banner and feed requests, and attaches the adapter. The
     * requests only start network work. Their results come back later as UserMessage events, which
     * rely on myAdapter having been created by then.
     */
    private void init() {
        // Whenever the player asks for its control to be shown, the floating bar becomes visible
        // if it was hidden.
        MyPlayer.getInstance().setOnClickListener(new MyPlayer.FloatIsShow() {
            @Override
            public void isShow() {
                if (floatMusic.getVisibility() == View.GONE) {
                    floatMusic.setVisibility(View.VISIBLE);
                }
            }
        });
        //播放器监听
        if (MyPlayer.getInstance().getFloatMusic() != floatMusic) {
            // The player holds one floating bar at a time. This fragment's bar is handed over, and
            // play/pause and close handling attached, only when the player holds a different bar.
            MyPlayer.getInstance().setFloatMusic(floatMusic);
            MyPlayer.getInstance().getFloatMusic().setOnClickListener(new FloatMusic.OnClickListener() {
                @Override
                public void onClickListener() {
                    if (MyPlayer.getInstance().isPlayState()) {
                        MyPlayer.getInstance().pause();
                    } else {
                        MyPlayer.getInstance().play();
                    }
                }

                @Override
                public void close() {
                    floatMusic.setVisibility(View.GONE);
                    // Closing hides the bar and stops playback, so the next audio tap takes the
                    // hidden-bar path in convert.
                    MyPlayer.getInstance().stopB("");
                }
            });
        }
        // lxpg, userid and nname are read before any row is bound, because convert and the click
        // handlers use them.
        lxpg = SPUtils.getInt(getContext(), "lxpg", 0);
        userid = SPUtils.getString(getContext(), "userid", "");
        nname = SPUtils.getString(getContext(), "username", "");
        homeHeaderView = new HomeHeaderView(getActivity());
        banner = homeHeaderView.getBanner();
        studyAssessEntry = homeHeaderView.getA();
        welfareEntry = homeHeaderView.getB();
        askTeacherEntry = homeHeaderView.getC();
        informationEntry = homeHeaderView.getD();
        studyAssessEntry.setOnClickListener(this);
        welfareEntry.setOnClickListener(this);
        askTeacherEntry.setOnClickListener(this);
        // A long press on the ask-teacher tile calls call(), which forwards to the host activity's
        // OnButtonClickListener. Returning true keeps the normal click from firing after it.
        askTeacherEntry.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                call();
                return true;
            }
        });
        informationEntry.setOnClickListener(this);
        builder = new AlertDialog.Builder(getActivity(), 3);
        context = getActivity();
        http = new Http();
        //设置刷新策略
        initRefreshLayout();
        // The banner is requested for zone "999", and the first feed page with cursor "99999".
        // Their results arrive as "get_banner_success" and "get_index_info_success".
        http.getBannerPic("999");
        http.getIndexInfo(lastid);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new MyAdapter(resultBeanList);
        // Adding the header shifts every post down one adapter position, which is the offset the
        // push handler allows for.
        myAdapter.addHeaderView(homeHeaderView);
        myAdapter.openLoadAnimation();
        recyclerView.setAdapter(myAdapter);
        //弹出留学评估对话框
        if (lxpg == 0) {
            // Before an assessment, the assessment dialog appears half a second after setup. The
            // Handler is created during onCreateView, so the task runs on the main thread.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showFLDialog(getActivity(), new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "http://app.study-portal.example/lxpgh6/Aztankuang.html");
                            intent.putExtra("subTitle", "首页");
                            intent.putExtra("ztitle", "留学评估");
                            startActivity(intent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            };
            new Handler().postDelayed(runnable, 500);
        }
    }

    /**
     * 获取点赞用户的姓名
     */
    private static String getDzUserName(List<HomeMainCard.ResultBean.DianZanUserInfoBean> infoBeanList) {
        // Joins decoded liker names with a full-width comma, using the placeholder text for a null
        // name. A null or empty list gives an empty string. For example, names "A" and null give
        // "A，空空如也". onBindViewHolder appends new names in the same format.
        String names = "";
        if (infoBeanList == null || infoBeanList.size() == 0) {
            names = "";
        } else {
            if (infoBeanList.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < infoBeanList.size(); i++) {
                    if (i == 0) {
                        sb.append(infoBeanList.get(i).getName() == null ? "空空如也" : URLDecoder.decode(infoBeanList.get(i).getName()));
                    } else {
                        sb.append("，" + (infoBeanList.get(i).getName() == null ? "空空如也" : URLDecoder.decode(infoBeanList.get(i).getName())));
                    }
                }
                names = sb.toString();
            }
        }
        return names;
    }

    /**
     * 获取点赞用户的id
     */
    private static List<String> getDzUserId(List<HomeMainCard.ResultBean.DianZanUserInfoBean> infoBeanList) {
        // Returns the liker IDs as strings, or null rather than an empty list for a null or empty
        // input. convert and the like click treat null as no likers, and test the current user
        // with contains(userid), a string comparison.
        List<String> ids = null;
        if (infoBeanList == null || infoBeanList.size() == 0) {
            ids = null;
        } else {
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
     * Redraws the play/pause icon of the row at onPos with payload ["0", state]. Nothing happens
     * while onPos is -1, so these events affect only a row that was started or opened from this
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpDateUI msg) {
        String action = msg.action;
        switch (action) {
            case "up_ui":
                if (onPos != -1) {
                    List<String> strings = new ArrayList<>();
                    // A first entry of "0" selects the play-state update. The second is the
                    // player's state: "1" (playing) asks for the pause icon, "0" for the play icon.
                    strings.add("0");
                    strings.add(msg.isok);
                    myAdapter.notifyItemChanged(onPos, strings);
                }
                break;
            case "up_ui_type_b":
                if (onPos != -1) {
                    List<String> strings = new ArrayList<>();
                    strings.add("0");
                    strings.add("0");
                    myAdapter.notifyItemChanged(onPos, strings);
                }
                if (onPos != -1) {
                    // Clearing onPos after the final redraw keeps later player events from
                    // touching that row until another audio row is tapped.
                    onPos = -1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles request results and updates from other screens, keyed by msg.action. msg.isok,
     * msg.param and msg.data carry the payload, and which one is used depends on the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        String action = msg.action;
        switch (action) {
            case "refreshLxpg":
                lxpg = 1;
                break;
            case "notification_update_nname_success":
                nname = URLDecoder.decode(msg.isok);
                break;
            case "delete_sc_success":
                // msg.param must hold the numeric post ID, since it is parsed for each row
                // compared. Only the first post with that ID is removed, and the whole list
                // rebinds because positions after it shift.
                String scid = msg.param;
                for (int i = 0; i < resultBeanList.size(); i++) {
                    if (resultBeanList.get(i).getID() == Integer.parseInt(scid)) {
                        resultBeanList.remove(i);
                        myAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case "do_report_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(getContext(), "举报失败");
                break;
            case "do_report_success":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(getContext(), "已举报");
                break;
            case "finish":
                // Stops both the refresh and load-more animations and hides the loading cover,
                // since any of them may be showing.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                loading.setVisibility(View.GONE);
                break;
            case "setA":
                Eyes.setStatusBarLightMode(getActivity(), Color.WHITE);
                break;
            case "do_add_bc_success":
                // msg.isok is the ID of the post whose browse count was raised on the server. The
                // local count is bumped to match, then the list rebinds.
                String sidBc = msg.isok;
                resetAddBcData(sidBc);
                myAdapter.notifyDataSetChanged();
                break;
            case "do_add_bc_error":
                break;
            case "do_add_good_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(getContext(), "点赞失败");
                break;
            case "do_add_good_success":
                loading.setVisibility(View.GONE);
                String sid = msg.isok;
                // The success event carries either the post ID or the server-error text in
                // msg.isok. Only an ID leads to resetData, which adds the current user to the
                // post's likers.
                if (sid.equals("服务器出错")) {
                    ToastUtilsGood.showShort(getContext(), "服务器出错");
                } else {
                    resetData(sid);
                    myAdapter.notifyDataSetChanged();
                }
                break;
            case "get_index_info_error":
                break;
            case "get_index_info_success":
                loading.setVisibility(View.GONE);
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                // msg.data is the parsed page. A null page or a null result list changes nothing
                // beyond stopping the animations and hiding the cover.
                final HomeMainCard homeMainCard = (HomeMainCard) msg.data;
                if (homeMainCard != null) {
                    final List<HomeMainCard.ResultBean> tmplist = homeMainCard.getResult();
                    if (tmplist != null) {
                        // The list change runs as a task posted to the RecyclerView after this
                        // handler returns, and reads lastid only when that task runs.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // While the cursor still reads "99999", this page is a first page
                                // and replaces any old rows; otherwise it is appended. For
                                // example, after a refresh resets lastid, the next result clears
                                // the list, while a load-more sent with lastid "4120" appends.
                                if ("99999".equals(lastid) && resultBeanList.size() != 0) {
                                    resultBeanList.clear();
                                }
                                resultBeanList.addAll(tmplist);
                                myAdapter.notifyDataSetChanged();
                                // The ID of the last post received becomes the cursor for the next
                                // load-more request. For example, a page ending in post 4120 makes
                                // the next call getIndexInfo("4120"); an empty page keeps it.
                                if (!tmplist.isEmpty()) {
                                    lastid = String.valueOf(tmplist.get(tmplist.size() - 1).getID());
                                }
                            }
                        }, 0);
                    }
                }
                break;
            case "get_index_info_refresh_error":
                break;
            case "get_index_info_refresh_success":
                loading.setVisibility(View.GONE);
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                final HomeMainCard tmpRefresh = (HomeMainCard) msg.data;
                if (tmpRefresh != null) {
                    final List<HomeMainCard.ResultBean> tmplist = tmpRefresh.getResult();
                    if (tmplist != null) {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A refresh result replaces the whole list whatever lastid holds,
                                // then moves the cursor to the last post of the new page.
                                resultBeanList.clear();
                                resultBeanList.addAll(tmplist);
                                myAdapter.notifyDataSetChanged();
                                if (!tmplist.isEmpty()) {
                                    lastid = String.valueOf(tmplist.get(tmplist.size() - 1).getID());
                                }
                            }
                        }, 0);
                    }
                }
                break;
            case "get_banner_error":
                break;
            case "get_banner_success":
                com.talnetor.education.sakura.bean.Banner tmpBanner = (com.talnetor.education.sakura.bean.Banner) msg.data;
                List<com.talnetor.education.sakura.bean.Banner.ResultBean> list = tmpBanner.getResult();
                // The banner is rebuilt only for a non-empty result whose first entry has type
                // "999", the zone requested in init; other results leave the current banner alone.
                if (list != null && list.size() != 0 && "999".equals(list.get(0).getType())) {
                    // Both lists are cleared and refilled together, so image i and link i keep the
                    // same index.
                    imagesURL.clear();
                    imagesLink.clear();
                    for (int i = 0; i < list.size(); i++) {
                        imagesURL.add(list.get(i).getImg());
                        imagesLink.add(list.get(i).getURL());
                    }
                    initBanner(imagesURL, imagesLink);
                }
                break;
            case "home_update_reply_data":
                LogUtils.e("收到更新", "-----");
                String sidAddFC = msg.isok;
                // msg.isok is the post ID and msg.data the new reply. The reply is added to that
                // post's preview list, and the whole list rebinds.
                ChaKanHuiTie.ResultBean tmpBean = (ChaKanHuiTie.ResultBean) msg.data;
                resetAddFCData(sidAddFC, tmpBean);
                myAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新回复列表
     */
    private void resetAddFCData(String sid, ChaKanHuiTie.ResultBean resultBean) {
        // Finds the post by comparing its ID as a string, raises its comment count and puts a copy
        // of the reply at the head of its preview list. A post whose preview list is null gets
        // only the higher count.
        for (int i = 0; i < resultBeanList.size(); i++) {
            if (String.valueOf(resultBeanList.get(i).getID()).equals(sid)) {
                resultBeanList.get(i).setFCount(resultBeanList.get(i).getFCount() + 1);
                HomeMainCard.ResultBean.FollowCardInfoBean followCardInfoBean = new HomeMainCard.ResultBean.FollowCardInfoBean();
                followCardInfoBean.setFContent(resultBean.getFContent());
                followCardInfoBean.setNName(resultBean.getNName());
                followCardInfoBean.setCTime(resultBean.getCTime());
                followCardInfoBean.setHead(resultBean.getHead());
                followCardInfoBean.setHFID(resultBean.getHFID());
                // Reply-target fields are copied only for a reply to another reply, where HFID is
                // not 0; for a direct reply they stay unset.
                if (resultBean.getHFID() != 0) {
                    followCardInfoBean.setFName(resultBean.getFName());
                    followCardInfoBean.setFFContent(resultBean.getFFContent());
                    followCardInfoBean.setFCTime(resultBean.getFCTime());
                    followCardInfoBean.setFImg(resultBean.getFImg());
                }
                List<HomeMainCard.ResultBean.FollowCardInfoBean> beanList = resultBeanList.get(i).getFollowCardInfo();
                if (beanList != null) {
                    // The preview is capped at five. A full list drops its last, oldest entry
                    // before the new one goes in front, so five entries become four and then five
                    // again.
                    if (beanList.size() == 5) {
                        beanList.remove(beanList.size() - 1);
                    }
                    beanList.add(0, followCardInfoBean);
                }
                resultBeanList.get(i).setFollowCardInfo(beanList);
                break;
            }
        }
    }

    /**
     * Adds one to the browse count of the first post whose ID matches sid as a string. With no
     * match nothing changes.
     */
    private void resetAddBcData(String sid) {
        for (int i = 0; i < resultBeanList.size(); i++) {
            if (String.valueOf(resultBeanList.get(i).getID()).equals(sid)) {
                resultBeanList.get(i).setBrowseCount(resultBeanList.get(i).getBrowseCount() + 1);
                break;
            }
        }
    }

    /**
     * Records the current user as a liker of post sid and adds one to its like count, so the next
     * full bind shows the filled icon and the user's name. userid must parse as an int.
     */
    private void resetData(String sid) {
        for (int i = 0; i < resultBeanList.size(); i++) {
            if (String.valueOf(resultBeanList.get(i).getID()).equals(sid)) {
                List<HomeMainCard.ResultBean.DianZanUserInfoBean> good = resultBeanList.get(i).getGood();
                if (good == null) {
                    good = new ArrayList<>();
                }
                good.add(new HomeMainCard.ResultBean.DianZanUserInfoBean(Integer.parseInt(userid), nname));
                resultBeanList.get(i).setGood(good);
                resultBeanList.get(i).setGoodCount(resultBeanList.get(i).getGoodCount() + 1);
                break;
            }
        }
    }

    /**
     * 初始化刷新
     */
    private void initRefreshLayout() {
        // Content ignores touches while a refresh runs. Load-more starts only when the user pulls
        // up, not automatically at the end of the list.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting lastid makes this a first-page request. The two-argument
                        // getIndexInfo reports back through the refresh events, which replace the
                        // list.
                        lastid = "99999";
                        http.getIndexInfo(lastid, "");
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("上拉加载请求", "lastid" + lastid);
                        // Load-more sends the current cursor, and its result comes back as
                        // "get_index_info_success", where it is appended.
                        http.getIndexInfo(lastid);
                    }
                });
            }
        });
    }

    /**
     * 设置banner
     */
    private void initBanner(final List<String> images, final List<String> urls) {
        // Sets up and starts the banner: Picasso loads the images, and pages change every 3000 ms
        // with autoplay. Tapping position i opens urls[i] in the web view, so urls must be at
        // least as long as images.
        banner.setBannerStyle(1);
        banner.setImageLoader(new PicassoImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.e("banner", urls.get(position));
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", urls.get(position));
                intent.putExtra("subTitle", "首页");
                startActivity(intent);
            }
        });
        banner.start();
    }

    /**
     * Binds post cards. Full binds go through convert. Partial binds take a payload list: a
     * one-element list whose string is longer than one character is a video thumbnail key. Any
     * other list is one of the fragment's short update codes. Thumbnails are cached by video URL
     * in stringBitmapMap.
     */
    class MyAdapter extends BaseQuickAdapter<HomeMainCard.ResultBean, BaseViewHolder> {
        private View.OnClickListener nice;
        private String scid;
        // Written by the thumbnail tasks on pool threads and read on the main thread.
        Map<String, Bitmap> stringBitmapMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());

        public MyAdapter(@Nullable List<HomeMainCard.ResultBean> data) {
            super(R.layout.item_home_card, data);
        }

        /**
         * Created on the main thread with the adapter, so results sent from pool threads are
         * handled there. A message with what 0 rebinds row arg1 with the URL key as payload, and
         * makes sure the key exists in the cache even if the decode stored nothing.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String urlKey = msg.getData().getString("key");
                        List<String> strings = new ArrayList<>();
                        strings.add(urlKey);
                        if (stringBitmapMap.get(urlKey) == null) {
                            stringBitmapMap.put(urlKey, null);
                        }
                        notifyItemChanged(msg.arg1, strings);
                        break;
                }
            }
        };


        /**
         * Routes partial binds. The branch is chosen from the first element of the first payload,
         * so a video URL and a one-character update code are told apart by length alone.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
            // An empty payload list means a full bind through convert.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position);
            } else if (((List) payloads.get(0)).get(0).toString().length() > 1) {
                // A one-element list holding a video URL carries a decoded thumbnail.
                ImageView bg = holder.getView(R.id.image_bg);
                Object urlKey = ((List) payloads.get(0)).get(0);
                // A null bitmap, from a failed decode, falls back to the default video image.
                if (stringBitmapMap.get(urlKey) == null) {
                    bg.setImageResource(R.drawable.video_default1);
                } else {
                    bg.setImageBitmap(stringBitmapMap.get(urlKey));
                }
            } else {
                ImageView state = holder.getView(R.id.state);
                TextView dianzanUser = holder.getView(R.id.dianzan_User);
                TextView commentCount = holder.getView(R.id.comment_count);
                TextView praiseCount = holder.getView(R.id.praise_count);
                // Otherwise the first payload is one of the string lists sent by the fragment. Its
                // first field picks the update: "0" play state, "2" new like, "3" new comment.
                String[] update = ((List<String>) payloads.get(0)).toArray(new String[0]);
                switch (update[0]) {
                    case "0":
                        // State "0" draws the play icon; any other value draws the pause icon.
                        if (update[1].equals("0")) {
                            if (state != null) {
                                state.setBackgroundResource(R.drawable.play2x);
                            }
                        } else {
                            if (state != null) {
                                state.setBackgroundResource(R.drawable.pause2x);
                            }
                        }
                        break;
                    case "2":
                        if (dianzanUser != null && praiseCount != null) {
                            // An empty liker text takes the name alone; otherwise the name follows
                            // a full-width comma, matching getDzUserName's format.
                            if (dianzanUser.getText().toString().equals("")) {
                                dianzanUser.setText(update[1]);
                            } else {
                                dianzanUser.setText(dianzanUser.getText() + "，" + update[1]);
                            }
                            // The shown count is parsed back from the TextView, so it must still
                            // hold the plain number that convert wrote.
                            praiseCount.setText(String.valueOf(Integer.parseInt(praiseCount.getText().toString()) + 1));
                        }
                        break;
                    case "3":
                        if (commentCount != null) {
                            commentCount.setText(String.valueOf(Integer.parseInt(commentCount.getText().toString()) + 1));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Builds a full card: user, zone, title, time, text, counts, media area, avatar, like icon
         * and click listeners. Only the first user and zone entries are used. Media comes from
         * item.getImg(). An mp3 or mp4 first entry shows the play area; otherwise all entries go
         * to the nine-grid.
         */
        @Override
        protected void convert(final BaseViewHolder helper, final HomeMainCard.ResultBean item) {
            // The position at bind time is captured for the thumbnail task, which reports it back
            // to the handler.
            final int layoutPosition = helper.getLayoutPosition();
            // Taken once per bind. The like icon and the like click both read this snapshot, so a
            // like made since the last bind counts only after the row rebinds.
            final List<String> tmplistId = getDzUserId(item.getGood());
            scid = String.valueOf(item.getID());
            // Per row: the click listeners below hand on this row's zone.
            final String zid = String.valueOf(item.getZoneInfo().get(0).getID());
            String head;
            // Only the first user entry is read. A null entry shows the placeholder name and an
            // empty head, which later loads the default avatar.
            if (item.getUserInfo().get(0) != null) {
                helper.setText(R.id.uName, item.getUserInfo().get(0).getNName() == null ? "空空如也" : URLDecoder.decode(item.getUserInfo().get(0).getNName()));
                head = item.getUserInfo().get(0).getHead() == null ? "" : item.getUserInfo().get(0).getHead();
            } else {
                helper.setText(R.id.uName, "空空如也");
                head = "";
            }
            helper.setText(R.id.category, item.getZoneInfo().get(0).getZName());
            helper.setText(R.id.card_theme, URLDecoder.decode(item.getTitle()));
            helper.setText(R.id.time, DateUtils.getShowTimes(item.getBTime()));
            helper.setText(R.id.content, URLDecoder.decode(item.getSContent()));
            helper.setText(R.id.praise_count, item.getGoodCount() + "");
            helper.setText(R.id.comment_count, item.getFCount() + "");
            helper.setText(R.id.hot_count, item.getBrowseCount() + "");
            helper.setText(R.id.dianzan_User, getDzUserName(item.getGood()));
            // Both media areas start hidden because views are recycled. The branches below show at
            // most one of them.
            helper.getView(R.id.layout_nine_grid).setVisibility(View.GONE);
            helper.getView(R.id.no_pic).setVisibility(View.GONE);
            final List<ImageInfo> imageInfos = new ArrayList<>();
            // Each media entry becomes an ImageInfo carrying thumbnail and large URLs and this
            // post's ID.
            if (item.getImg() != null) {
                List<HomeMainCard.ResultBean.ImgBean> imgs = new ArrayList<>();
                imgs.addAll(item.getImg());
                for (int i = 0; i < imgs.size(); i++) {
                    String imgUrl, artwork;
                    ImageInfo imageInfo = new ImageInfo();
                    // A URL not starting with "h" gets an "h" prepended. Entries that are neither
                    // mp3 nor mp4 then get a further "1" prefix on both URLs, and the nine-grid
                    // receives these changed strings.
                    imgUrl = imgs.get(i).getImgUrl().startsWith("h") ? imgs.get(i).getImgUrl() : "h" + imgs.get(i).getImgUrl();
                    artwork = imgs.get(i).getArtwork().startsWith("h") ? imgs.get(i).getArtwork() : "h" + imgs.get(i).getArtwork();
                    if (!imgUrl.endsWith("mp3") && !imgUrl.endsWith("mp4")) {
                        imgUrl = "1" + imgUrl;
                        artwork = "1" + artwork;
                    }
                    imageInfo.setThumbnailUrl(imgUrl);
                    imageInfo.setBigImageUrl(artwork);
                    imageInfo.setId(item.getID());
                    imageInfos.add(imageInfo);
                }
            }
            if (imageInfos.size() != 0) {
                // Only the first entry decides the media type. With audio or video first, the
                // other entries are not shown.
                if (imageInfos.get(0).getThumbnailUrl().endsWith("mp3") || imageInfos.get(0).getThumbnailUrl().endsWith("mp4")) {
                    helper.setVisible(R.id.no_pic, true);
                    final ImageView bg = helper.getView(R.id.image_bg);
                    bg.setImageResource(R.drawable.com_bg);
                    ImageView state = helper.getView(R.id.state);
                    if (imageInfos.get(0).getThumbnailUrl().endsWith("mp3")) {
                        // The icon comes from the static map by post ID. No entry counts as "0",
                        // which draws the play icon.
                        String pstate = map.get(String.valueOf(item.getID())) == null ? "0" : map.get(String.valueOf(item.getID()));
                        if (pstate.equals("1")) {
                            state.setBackgroundResource(R.drawable.pause2x);
                        } else {
                            state.setBackgroundResource(R.drawable.play2x);
                        }
                        helper.setOnClickListener(R.id.no_pic, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With the bar hidden, a tap remembers this row, shows the bar
                                // with the slide-up animation and starts the audio. With the bar
                                // shown, a tap on the loaded post toggles pause and play, while a
                                // tap on another post stops the current one and plays this one.
                                if (floatMusic.getVisibility() == View.GONE) {
                                    onPos = helper.getLayoutPosition();
                                    floatMusic.setVisibility(View.VISIBLE);
                                    floatMusic.setAnimation(moveToViewBottom());
                                    MyPlayer.getInstance().playUrl(imageInfos.get(0).getThumbnailUrl(), item.getID());
                                } else {
                                    // The loaded audio counts as the same only if both the URL and
                                    // the post ID match, so two posts sharing one file are treated
                                    // as separate tracks.
                                    if (imageInfos.get(0).getThumbnailUrl().equals(MyPlayer.getInstance().getCurMp3Url()) && MyPlayer.getInstance().getPlayPostId()==item.getID()) {
                                        if (MyPlayer.getInstance().playState) {
                                            MyPlayer.getInstance().pause();
                                        } else {
                                            MyPlayer.getInstance().play();
                                        }
                                    } else {
                                        onPos = helper.getLayoutPosition();
                                        MyPlayer.getInstance().stopB(null);
                                        MyPlayer.getInstance().playUrl(imageInfos.get(0).getThumbnailUrl(),item.getID());
                                    }
                                }
                            }
                        });
                    } else {
                        state.setBackgroundResource(R.drawable.video_play);
                        // A thumbnail not yet cached starts a decode on the shared pool. A cached
                        // one is drawn at once without another decode.
                        if (stringBitmapMap.get(imageInfos.get(0).getThumbnailUrl()) == null) {
                            Runnable thumbnailTask = new Runnable() {
                                @Override
                                public void run() {
                                    // The decoded bitmap, possibly null, is stored before the
                                    // message is sent, so the handler finds it in the map when it
                                    // rebinds the row.
                                    Bitmap bitmap = BitmapUtils.getVideoThumbnail(imageInfos.get(0).getThumbnailUrl());
                                    stringBitmapMap.put(imageInfos.get(0).getThumbnailUrl(), bitmap);
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = bg;
                                    message.arg1 = layoutPosition;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key", imageInfos.get(0).getThumbnailUrl());
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            };
                            ThreadPool.THREAD_POOL_EXECUTOR.execute(thumbnailTask);
                        } else {
                            bg.setImageBitmap(stringBitmapMap.get(imageInfos.get(0).getThumbnailUrl()));
                        }
                        helper.setOnClickListener(R.id.no_pic, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pauses any playing audio before opening the video player. The
                                // cached thumbnail, if there is one, goes along as bytes at
                                // quality 100.
                                if (MyPlayer.getInstance().mediaPlayer.isPlaying()) {
                                    MyPlayer.getInstance().pause();
                                }
                                Intent intent = new Intent(context, NewMyVideoPlayerActivity.class);
                                intent.putExtra("videoUrl", imageInfos.get(0).getThumbnailUrl());
                                if (stringBitmapMap.get(imageInfos.get(0).getThumbnailUrl()) != null) {
                                    intent.putExtra("bitmap", BitmapUtils.bitmapToByte(stringBitmapMap.get(imageInfos.get(0).getThumbnailUrl()), 100));
                                }
                                context.startActivity(intent);
                            }
                        });
                    }
                } else {
                    helper.setVisible(R.id.layout_nine_grid, true);
                    NineGridView nineGridView = helper.getView(R.id.layout_nine_grid);
                    // A new click adapter is built on each bind from this post's image list.
                    NineGridViewClickAdapter clickAdapter = new NineGridViewClickAdapter(context, imageInfos);
                    nineGridView.setAdapter(clickAdapter);
                }
            }
            // An empty head URL loads the bundled avatar. Otherwise the remote avatar loads, with
            // the bundled one as placeholder and error image.
            if ("".equals(head)) {
                Picasso.with(context).load(R.drawable.user_in_group_avatar_2x).into((CircleImageView) helper.getView(R.id.user_avatar));
            } else {
                Picasso.with(context).load(head).placeholder(R.drawable.user_in_group_avatar_2x).error(R.drawable.user_in_group_avatar_2x).into((CircleImageView) helper.getView(R.id.user_avatar));
            }
            ImageView imageView = helper.getView(R.id.btn_1);
            // The like icon is filled only when the current userid is among the liker IDs.
            if (tmplistId == null) {
                LogUtils.e("点赞用户为空", "-------------");
                imageView.setBackground(getResources().getDrawable(R.drawable.post_favourite_unselected_2x));
            } else {
                imageView.setBackground(tmplistId.contains(userid) ? getResources().getDrawable(R.drawable.post_favourite_selected_2x)
                        : getResources().getDrawable(R.drawable.post_favourite_unselected_2x));
            }
            // One listener serves every clickable view of the row and branches on the view ID. It
            // captures this bind's item, tmplistId, imageInfos and zid, so each row acts on its
            // own post.
            nice = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.uName:
                        case R.id.user_avatar:
                            Intent intentA = new Intent(getActivity(), OthersPersonalActivity.class);
                            intentA.putExtra("attentionID", userid);
                            intentA.putExtra("attentionedID", item.getUserInfo().get(0).getID() + "");
                            intentA.putExtra("name", URLDecoder.decode(item.getUserInfo().get(0).getNName()));
                            intentA.putExtra("icon", item.getUserInfo().get(0).getHead());
                            startActivity(intentA);
                            break;
                        case R.id.btn_1://点赞
                        case R.id.praise_count:
                            LogUtils.e("执行点赞", "userid=" + userid + "         id=" + item.getID());
                            // With no likers, or likers that do not include this user, the loading
                            // cover is shown and a like is sent. The result comes back as
                            // "do_add_good_success" or "do_add_good_error", and both hide the
                            // cover. A user already listed gets only a toast.
                            if (tmplistId == null) {
                                loading.setVisibility(View.VISIBLE);
                                http.doAddGood(userid, String.valueOf(item.getID()));
                            } else if (tmplistId.contains(userid)) {
                                ToastUtilsGood.showShort(getContext(), "你已点过赞");
                            } else {
                                loading.setVisibility(View.VISIBLE);
                                http.doAddGood(userid, String.valueOf(item.getID()));
                            }
                            break;
                        case R.id.btn_2:
                        case R.id.btn_3:
                        case R.id.content:
                        case R.id.all_btn:
                        case R.id.comment_count:
                        case R.id.hot_count:
                        case R.id.load_more:
                            // Opening an audio post's details remembers this row, so later player
                            // events still redraw its icon.
                            if (item.getImg() != null && item.getImg().get(0).getImgUrl().endsWith("mp3")) {
                                onPos = helper.getLayoutPosition();
                            }
                            // Asks the server to raise the browse count before the details screen
                            // opens; the success event bumps the local count.
                            http.doAddbc(String.valueOf(item.getID()));
                            Intent intent = new Intent(getActivity(), PostDetailsActivity.class);
                            intent.putExtra("scid", String.valueOf(item.getID()));
                            intent.putExtra("zid", zid);
                            intent.putExtra("uname", nname);
                            intent.putExtra("subtitle", "首页");
                            intent.putExtra("fatierenid", String.valueOf(item.getUserInfo().get(0).getID()));
                            intent.putExtra("home", "");
                            // The whole item goes along as an extra, so the bean must be
                            // Serializable or Parcelable. The cached video thumbnail is added when
                            // the first media entry has one.
                            intent.putExtra("json", item);
                            if (imageInfos.size() != 0 && stringBitmapMap.get(imageInfos.get(0).getThumbnailUrl()) != null) {
                                intent.putExtra("bitmap", BitmapUtils.bitmapToByte(stringBitmapMap.get(imageInfos.get(0).getThumbnailUrl()), 100));
                            }
                            startActivity(intent);
                            break;
                        case R.id.btn_4:
                            // The shared builder gets a fresh item listener each time. Choosing
                            // the first item shows the loading cover and sends a report with the
                            // post text, post ID and user ID.
                            builder.setItems(arrItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0://举报
                                            loading.setVisibility(View.VISIBLE);
                                            http.doReport(item.getSContent(), String.valueOf(item.getID()), userid);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            builder.create().show();
                            break;
                        default:
                            break;
                    }
                }
            };
            // Every view below shares the same listener, so adding a clickable view means
            // registering it here and adding its ID to the switch above.
            helper.setOnClickListener(R.id.btn_1, nice);
            helper.setOnClickListener(R.id.btn_2, nice);
            helper.setOnClickListener(R.id.btn_3, nice);
            helper.setOnClickListener(R.id.btn_4, nice);
            helper.setOnClickListener(R.id.praise_count, nice);
            helper.setOnClickListener(R.id.all_btn, nice);
            helper.setOnClickListener(R.id.content, nice);
            helper.setOnClickListener(R.id.load_more, nice);
            helper.setOnClickListener(R.id.comment_count, nice);
            helper.setOnClickListener(R.id.hot_count, nice);
            helper.setOnClickListener(R.id.user_avatar, nice);
            helper.setOnClickListener(R.id.uName, nice);
        }
    }

    //回复的列表适配器
    class ReplyAdapter extends BaseQuickAdapter<HomeMainCard.ResultBean.FollowCardInfoBean, BaseViewHolder> {
        public ReplyAdapter(@Nullable List<HomeMainCard.ResultBean.FollowCardInfoBean> data) {
            super(R.layout.item_home_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeMainCard.ResultBean.FollowCardInfoBean item) {
            String head;
            head = item.getHead() == null ? "" : item.getHead();
            if ("".equals(head)) {
                Picasso.with(context).load(R.drawable.user_in_group_avatar_2x).into((CircleImageView) helper.getView(R.id.comment_icon));
            } else {
                Picasso.with(context).load(head).placeholder(R.drawable.user_in_group_avatar_2x).error(R.drawable.user_in_group_avatar_2x).into((CircleImageView) helper.getView(R.id.comment_icon));
            }
            helper.setText(R.id.comment_name, item.getNName() == null ? "空空如也" : URLDecoder.decode(item.getNName()));
            // Turns slashes into dashes and cuts at the last colon, dropping the seconds. A value
            // ending in "10:20:30" is shown up to "10:20". The cut index comes from the original
            // string, which has the same length after the replace.
            helper.setText(R.id.comment_time, "发表于" + item.getCTime().replace('/', '-').substring(0, item.getCTime().lastIndexOf(":")));
            // HFID 0 marks a direct reply with no target, so the @name field is cleared for this
            // recycled view.
            if (item.getHFID() == 0) {
                helper.setText(R.id.reply_content, item.getImg() != null ? URLDecoder.decode(item.getFContent()) + "[图片]" :
                        URLDecoder.decode(item.getFContent()));
                helper.setText(R.id.reply_who, "");
            } else {
                String replyWho = "@" + (item.getFName() == null ? "空空如也" : URLDecoder.decode(item.getFName())) + ":";
                helper.setText(R.id.reply_who, replyWho);
                helper.setText(R.id.reply_content, item.getImg() != null ? replyWho + URLDecoder.decode(item.getFContent()) + "[图片]" :
                        replyWho + URLDecoder.decode(item.getFContent()));
            }

        }
    }

    /**
     * 按钮点击回调
     */
    private OnButtonClickListener onButtonClick;

    /**
     * 设置按钮点击回调
     */
    public void setOnButtonClick(OnButtonClickListener onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * OnButtonClickListener 接口
     */
    public interface OnButtonClickListener {
        void onButtonClick();
    }

    /**
     * 触发按钮点击回调
     */
    public void call() {
        // Forwards to the listener set by onAttach or setOnButtonClick; one must be set before the
        // ask-teacher long press.
        onButtonClick.onButtonClick();
    }


    /**
     * 取宿主 Activity 作为回调对象
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast to the listener, so hosting this fragment in an activity that
        // does not implement OnButtonClickListener throws ClassCastException.
        onButtonClick = (OnButtonClickListener) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the event handlers from running after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 播放音乐图标出现时的上移动画
     */
    public TranslateAnimation moveToViewBottom() {
        // Starts one parent height below and moves to the resting position over 600 ms; the
        // horizontal position does not change.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        mHiddenAction.setDuration(600);
        return mHiddenAction;
    }
}

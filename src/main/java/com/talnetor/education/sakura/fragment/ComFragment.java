/*
 * Shows the community tab: a promotional image carousel, the user's followed zones as up to four
 * image tiles, and a recommended list of zones not yet followed. Requests go out through Http, and
 * results come back as UserMessage events that onEvent handles on the main thread, so the fragment
 * registers with EventBus in onCreate and unregisters in onDestroy. On a get_zone_info_success
 * event, the followed area is reset to its empty layout and then refilled, and the recommended
 * list is replaced in place. Following a zone from the list shows the loading overlay and requests
 * zone info again, so both sections redraw from fresh data.
 */
package com.talnetor.education.sakura.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.activity.BOCServiceActivity;
import com.talnetor.education.sakura.activity.CategoryMoreActivity;
import com.talnetor.education.sakura.activity.CurrencyExchangeActivity;
import com.talnetor.education.sakura.activity.ForumTopicActivity;
import com.talnetor.education.sakura.activity.WebViewActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.AllZone;
import com.talnetor.education.sakura.bean.ComGzBean;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.AutoLinearLayoutManager;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.PicassoImageLoader;
import com.talnetor.education.sakura.utils.SPUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComFragment extends Fragment {

    /**
     * Carousel filled by initBanner once a banner result of type 998 arrives.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.home_a)
    RelativeLayout currencyExchangeLayout;
    @BindView(R.id.home_b)
    RelativeLayout bocServiceLayout;
    /**
     * Header of the recommended list; get_zone_info_success sets it to the recommended count, e.g.
     * "小编推荐(3)".
     */
    @BindView(R.id.xbtj_connt)
    TextView xbtjCount;

    @BindView(R.id.have_ygz)
    LinearLayout haveYgz; //已关注
    @BindView(R.id.ygz_top)
    LinearLayout ygzTop; //已关注上面和中间
    @BindView(R.id.ygz_bottom)
    LinearLayout ygzBottom; //已关注下面
    /**
     * The four followed-zone tiles map to ygzBeanList indexes 0 to 3 in onClick, in the order
     * get_zone_info_success filled them.
     */
    @BindView(R.id.ygz01)
    ImageView ygz01;
    @BindView(R.id.ygz02)
    ImageView ygz02;
    @BindView(R.id.ygz03)
    ImageView ygz03;
    @BindView(R.id.ygz04)
    ImageView ygz04;

    @BindView(R.id.no_have_ygz)
    RelativeLayout noHaveYgz; //未关注
    /**
     * Recommended (not followed) zones, backed by wgzAdapter over wgzBeanList.
     */
    @BindView(R.id.rv_xbtj)
    RecyclerView xbtj;

    @BindView(R.id.a3)
    ImageView categoryMoreIcon;
    @BindView(R.id.a3_copy)
    TextView copy;
    @BindView(R.id.more)
    TextView more;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Overlay shown while a follow or zone request is pending, and hidden by the matching success
     * or error event.
     */
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;

    private WgzAdapter wgzAdapter;

    /**
     * Data list of wgzAdapter itself. The event handler clears and refills this same object, then
     * calls notifyDataSetChanged, so it must not be reassigned.
     */
    private List<AllZone.ResultBean.WgzBean> wgzBeanList = new ArrayList<>();
    /**
     * Holds every followed zone from the last non-empty reply, though only the first four get
     * tiles.
     */
    private List<AllZone.ResultBean.YgzBean> ygzBeanList = new ArrayList<>();

    private Http http;

    private Context mContext;

    /**
     * Parallel lists: index i of imagesURL and imagesLink describe the same banner entry, and
     * banner clicks look up imagesLink by position.
     */
    private List<String> imagesURL = new ArrayList<>();
    private List<String> imagesLink = new ArrayList<>();

    /**
     * Read from SPUtils in init and sent with every request and forwarded to opened activities;
     * both stay empty if nothing was stored.
     */
    private String userid = "";
    private String nname = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so events that arrive while only the view is
        // destroyed still reach this instance.
        EventBus.getDefault().register(this);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_com, container, false);

        // Binding must come before init, which touches refreshLayout and xbtj.
        ButterKnife.bind(this, view);
        Eyes.setStatusBarLightMode(getActivity(), Color.WHITE);

        init();

        return view;
    }

    private void init() {
        // Reads the stored user, fires the banner and zone requests, then wires the recommended
        // list; the replies are handled in onEvent under get_banner_* and get_zone_info_*.
        http = new Http();

        initRefreshLayout();

        userid = SPUtils.getString(getContext(), "userid", "");
        nname = SPUtils.getString(getContext(), "username", "");

        // "998" selects the community banner set; get_banner_success ignores results whose first
        // entry has another type.
        http.getBannerPic("998");
        http.getZoneInfo(userid);

        xbtj.setLayoutManager(new AutoLinearLayoutManager(getActivity()));
        wgzAdapter = new WgzAdapter(wgzBeanList);
        xbtj.setAdapter(wgzAdapter);

        // Nested scrolling is turned off so the list scrolls with the enclosing refresh layout
        // instead of on its own.
        xbtj.setNestedScrollingEnabled(false);
        wgzAdapter.openLoadAnimation();
        wgzAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getActivity(), ForumTopicActivity.class);

                // Copies the clicked recommended zone into a ComGzBean with gz false, marking it
                // as not followed, for ForumTopicActivity.
                ComGzBean zone = new ComGzBean();
                zone.setID(wgzBeanList.get(position).getID());
                zone.setCount(wgzBeanList.get(position).getCount());
                zone.setDel(wgzBeanList.get(position).isIsDel());
                zone.setImg(wgzBeanList.get(position).getImg());
                zone.setImgTitle(wgzBeanList.get(position).getImgTitle());
                zone.setZName(wgzBeanList.get(position).getZName());
                zone.setGz(false);

                intent.putExtra("zone", zone);

                intent.putExtra("userid", userid);
                intent.putExtra("nname", nname);

                startActivity(intent);
            }
        });
    }


    @OnClick({
            R.id.home_a,
            R.id.home_b,
            R.id.ygz01,
            R.id.ygz02,
            R.id.ygz03,
            R.id.ygz04,
            R.id.more,
            R.id.a3,
            R.id.a3_copy
    })
    public void onClick(View v) {

        // Each tile case reads a fixed index of ygzBeanList. Unfilled tiles are left INVISIBLE by
        // initDisplayYgz, and invisible views receive no touches, so only tiles whose index was
        // filled can reach these cases.
        switch (v.getId()) {
            case R.id.home_a://货币兑换
                Intent currencyExchangeIntent = new Intent(getActivity(), CurrencyExchangeActivity.class);
                startActivity(currencyExchangeIntent);
                break;
            case R.id.home_b://中银服务
                Intent bocServiceIntent = new Intent(getActivity(), BOCServiceActivity.class);
                startActivity(bocServiceIntent);
                break;

            case R.id.ygz01:
                Intent intent01 = new Intent(getActivity(), ForumTopicActivity.class);

                ComGzBean zone01 = new ComGzBean();
                zone01.setID(ygzBeanList.get(0).getID());
                zone01.setCount(ygzBeanList.get(0).getCount());
                zone01.setDel(ygzBeanList.get(0).isIsDel());
                zone01.setImg(ygzBeanList.get(0).getImg());
                zone01.setImgTitle(ygzBeanList.get(0).getImgTitle());
                zone01.setZName(ygzBeanList.get(0).getZName());
                // gz true tells the topic screen that this zone is already followed.
                zone01.setGz(true);

                intent01.putExtra("zone", zone01);

                intent01.putExtra("userid", userid);
                intent01.putExtra("nname", nname);

                startActivity(intent01);

                break;
            case R.id.ygz02:
                Intent intent02 = new Intent(getActivity(), ForumTopicActivity.class);

                ComGzBean zone02 = new ComGzBean();
                zone02.setID(ygzBeanList.get(1).getID());
                zone02.setCount(ygzBeanList.get(1).getCount());
                zone02.setDel(ygzBeanList.get(1).isIsDel());
                zone02.setImg(ygzBeanList.get(1).getImg());
                zone02.setImgTitle(ygzBeanList.get(1).getImgTitle());
                zone02.setZName(ygzBeanList.get(1).getZName());
                zone02.setGz(true);

                intent02.putExtra("zone", zone02);

                intent02.putExtra("userid", userid);
                intent02.putExtra("nname", nname);

                startActivity(intent02);

                break;
            case R.id.ygz03:
                Intent intent03 = new Intent(getActivity(), ForumTopicActivity.class);

                ComGzBean zone03 = new ComGzBean();
                zone03.setID(ygzBeanList.get(2).getID());
                zone03.setCount(ygzBeanList.get(2).getCount());
                zone03.setDel(ygzBeanList.get(2).isIsDel());
                zone03.setImg(ygzBeanList.get(2).getImg());
                zone03.setImgTitle(ygzBeanList.get(2).getImgTitle());
                zone03.setZName(ygzBeanList.get(2).getZName());
                zone03.setGz(true);

                intent03.putExtra("zone", zone03);

                intent03.putExtra("userid", userid);
                intent03.putExtra("nname", nname);

                startActivity(intent03);

                break;
            case R.id.ygz04:
                Intent intent04 = new Intent(getActivity(), ForumTopicActivity.class);

                ComGzBean zone04 = new ComGzBean();
                zone04.setID(ygzBeanList.get(3).getID());
                zone04.setCount(ygzBeanList.get(3).getCount());
                zone04.setDel(ygzBeanList.get(3).isIsDel());
                zone04.setImg(ygzBeanList.get(3).getImg());
                zone04.setImgTitle(ygzBeanList.get(3).getImgTitle());
                zone04.setZName(ygzBeanList.get(3).getZName());
                zone04.setGz(true);

                intent04.putExtra("zone", zone04);

                intent04.putExtra("userid", userid);
                intent04.putExtra("nname", nname);

                startActivity(intent04);

                break;
            // All three views open the category list with only the user id.
            case R.id.more:
            case R.id.a3:
            case R.id.a3_copy:
                Intent categoryIntent = new Intent(getActivity(), CategoryMoreActivity.class);
                categoryIntent.putExtra("userid", userid);
                startActivity(categoryIntent);
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores "社区" as the current subtitle each time this tab comes back to the foreground.
        SPUtils.putString(getContext(), "subtitle", "社区");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Actions without a case are ignored. Each case runs on the main thread because of
        // ThreadMode.MAIN, so views can be touched directly.
        switch (msg.action) {

            case "delete_sc_success":
                // isok carries the zone id as a decimal string; Integer.parseInt throws
                // NumberFormatException for anything else.
                String zzid = msg.isok;
                LogUtils.e("社区收到", "删帖成功" + zzid);

                // Only the first recommended zone with that id is updated, and its count drops by
                // one; followed zones keep their counts.
                for (int i = 0; i < wgzBeanList.size(); i++) {
                    if (Integer.parseInt(zzid) == wgzBeanList.get(i).getID()) {

                        wgzBeanList.get(i).setCount(wgzBeanList.get(i).getCount() - 1);
                        wgzAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                break;

            case "insert_sc_success":
                String zid = msg.isok;
                LogUtils.e("社区收到", "发帖成功" + zid);

                // Mirror of the delete case: e.g. a post in zone 12 turns a shown count of 7 into
                // 8 for the recommended entry with id 12.
                for (int i = 0; i < wgzBeanList.size(); i++) {
                    if (Integer.parseInt(zid) == wgzBeanList.get(i).getID()) {

                        wgzBeanList.get(i).setCount(wgzBeanList.get(i).getCount() + 1);
                        wgzAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                break;

            case "setB":
                Eyes.setStatusBarLightMode(getActivity(), Color.WHITE);
                break;

            // Posted by mHandler two seconds after a load-more gesture; it ends both refresh
            // animations with no delay and hides the overlay.
            case "finish02":
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                loading.setVisibility(View.GONE);
                break;


            case "get_banner_success":
                com.talnetor.education.sakura.bean.Banner banner = (com.talnetor.education.sakura.bean.Banner) msg.data;
                List<com.talnetor.education.sakura.bean.Banner.ResultBean> list = banner.getResult();
                if (list != null && list.size() != 0) {
                    // Only the first entry's type is checked; if it is "998", every entry's image
                    // and link are copied, so both lists end up the same length as the result.
                    if ("998".equals(list.get(0).getType())) { //社区的banner为998
                        imagesURL.clear();
                        imagesLink.clear();
                        for (int i = 0; i < list.size(); i++) {
                            imagesURL.add(list.get(i).getImg());
                            imagesLink.add(list.get(i).getURL());
                        }
                        initBanner(imagesURL, imagesLink);
                    }
                }
                break;
            case "get_banner_error":

                break;


            // Re-requests zone info with the overlay shown, so the newly followed zone moves from
            // the list into the tiles when get_zone_info_success arrives.
            case "do_add_gzone_success": //添加专区

                loading.setVisibility(View.VISIBLE);
                http.getZoneInfo(userid);

                ResultModel data = (ResultModel) msg.data;

                break;
            case "do_add_gzone_error":
                loading.setVisibility(View.GONE);
                break;


            case "get_zone_info_success":
                // The followed area is reset to the "none followed" layout first, so a reply with
                // no followed zones leaves it in that state.
                initDisplayYgz();
                loading.setVisibility(View.GONE);
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                AllZone allZone = (AllZone) msg.data;
                List<AllZone.ResultBean> zones = allZone.getResult();
                if (zones != null && zones.size() != 0) {
                    // Every result entry is processed, so when several are present the last one
                    // with non-empty data wins.
                    for (int i = 0; i < zones.size(); i++) {

                        if (zones.get(i).getWgz() != null) {
                            xbtjCount.setText("小编推荐(" + zones.get(i).getWgz().size() + ")");
                            // An empty recommended list clears the data but does not hide xbtj,
                            // which the next case only ever sets to VISIBLE.
                            if (zones.get(i).getWgz().size() == 0) {
                                wgzBeanList.clear();
                            }
                        }
                        if (zones.get(i).getWgz() != null && zones.get(i).getWgz().size() != 0) {

                            xbtj.setVisibility(View.VISIBLE);

                            wgzBeanList.clear();
                            wgzBeanList.addAll(zones.get(i).getWgz());
                            LogUtils.e("未关注", String.valueOf(wgzBeanList.size()));
                        }
                        wgzAdapter.notifyDataSetChanged();
                        // When this reply has no followed zones, ygzBeanList keeps its old
                        // entries, but the tiles stay hidden from initDisplayYgz above.
                        if (zones.get(i).getYgz() != null && zones.get(i).getYgz().size() != 0) {
                            ygzBeanList.clear();

                            for (int j = 0; j < zones.get(i).getYgz().size(); j++) {
                                ygzBeanList.add(zones.get(i).getYgz().get(j));
                                // Rows appear as tiles fill: with three followed zones, j=0 shows
                                // the top row and tile 1, j=1 tile 2, j=2 the bottom row and tile
                                // 3, and tile 4 stays invisible; entries past index 3 get no tile.
                                switch (j) {

                                    case 0:
                                        Picasso.with(mContext).load(zones.get(i).getYgz().get(j).getImgTitle()).into(ygz01);
                                        noHaveYgz.setVisibility(View.GONE);
                                        haveYgz.setVisibility(View.VISIBLE);
                                        ygzTop.setVisibility(View.VISIBLE);
                                        ygz01.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        Picasso.with(mContext).load(zones.get(i).getYgz().get(j).getImgTitle()).into(ygz02);
                                        ygz02.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        ygzBottom.setVisibility(View.VISIBLE);
                                        Picasso.with(mContext).load(zones.get(i).getYgz().get(j).getImgTitle()).into(ygz03);
                                        ygz03.setVisibility(View.VISIBLE);
                                        break;
                                    case 3:
                                        Picasso.with(mContext).load(zones.get(i).getYgz().get(j).getImgTitle()).into(ygz04);
                                        ygz04.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        }
                    }
                }

                break;
            case "get_zone_info_error":
                loading.setVisibility(View.GONE);
                // Unlike the success case, only the refresh animation is ended here, not
                // load-more.
                refreshLayout.finishRefresh(0);

                break;
        }

    }

    //初始化已关注区域
    private void initDisplayYgz() {
        // Rows use GONE so they collapse, while tiles use INVISIBLE so each keeps its place in the
        // grid when a row is only partly filled.
        noHaveYgz.setVisibility(View.VISIBLE);
        haveYgz.setVisibility(View.GONE);
        ygzBottom.setVisibility(View.GONE);
        ygzTop.setVisibility(View.GONE);
        ygz01.setVisibility(View.INVISIBLE);
        ygz02.setVisibility(View.INVISIBLE);
        ygz03.setVisibility(View.INVISIBLE);
        ygz04.setVisibility(View.INVISIBLE);
    }


    private void initRefreshLayout() {
        // Load-more is disabled, so only pull-to-refresh triggers requests; the load-more listener
        // below is still registered.
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载功能

        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        // set listener
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The requests run after this callback returns. The refresh ends when
                // get_zone_info_success or get_zone_info_error calls finishRefresh.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        http.getBannerPic("998");
                        http.getZoneInfo(userid);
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
                        // After 2000 ms, mHandler turns this into a finish02 event that ends the
                        // load-more animation.
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                });
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment; message 1
     * is the only one acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // Posting through EventBus rather than calling the views directly makes this
                    // follow the same finish02 path as any other sender.
                    BaseMessage message = new UserMessage();
                    message.action = "finish02";
                    EventBus.getDefault().post(message);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the field lists themselves, so the click listener sees later refills of imagesLink;
     * images and urls must stay the same length for position lookups.
     */
    private void initBanner(List<String> images, final List<String> urls) {
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new PicassoImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //下面为点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击联动
                LogUtils.e("banner", urls.get(position));
                // The clicked position indexes the link list to open that page in WebViewActivity.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", urls.get(position));
                intent.putExtra("subTitle", "首页");
                startActivity(intent);
            }
        });
        //开始轮播
        banner.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Row adapter for recommended zones; its data list is the fragment's wgzBeanList.
     */
    class WgzAdapter extends BaseQuickAdapter<AllZone.ResultBean.WgzBean, BaseViewHolder> {

        public WgzAdapter(@Nullable List<AllZone.ResultBean.WgzBean> data) {
            super(R.layout.item_com_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AllZone.ResultBean.WgzBean item) {

            helper.setText(R.id.category, item.getZName());
            helper.setText(R.id.count, item.getCount() + "");

            helper.setOnClickListener(R.id.iv_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loading.setVisibility(View.VISIBLE);
                    http.doAddGzone(item.getID() + "", userid, item.getZName());
                }
            });
            // The divider is hidden on the row whose id equals the last list entry's id: with ids
            // [5, 8, 12], only the row for 12 drops its line.
            if (item.getID() == wgzBeanList.get(wgzBeanList.size() - 1).getID()) {
                helper.setVisible(R.id.line, false);
            } else {
                helper.setVisible(R.id.line, true);
            }

            Picasso.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_left));
        }
    }
}

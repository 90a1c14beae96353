/*
 * Shows one forum zone: a header with its picture, name, count and a follow toggle, then a paged,
 * pull-to-refresh list of its posts with title, author, count, time and a first image or video
 * thumbnail. Requests go out through Http, and each result comes back as a UserMessage event that
 * onEvent switches on by action string. onEvent edits resultBeen and the header, and myAdapter
 * redraws from resultBeen. Paging uses a cursor: lastid holds the ID of the last post received,
 * and "99999" marks a first-page request, set at start and on each pull to refresh. Video
 * thumbnails are built on pool threads, cached in stringBitmapMap and handed to the main thread
 * through handler.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.BitmapUtils;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.ComGzBean;
import com.talnetor.education.sakura.bean.GetSendCardInfo;
import com.talnetor.education.sakura.emoji.SimpleCommonUtils;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DateUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ThreadPool;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CommonFootView;
import com.talnetor.education.sakura.widget.ForumTopicHeaderView;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import flyn.Eyes;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.widget.EmoticonsEditText;

public class ForumTopicActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.edit)
    Button edit;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    /**
     * Paging cursor sent with each request: "99999" makes the next response start the list afresh,
     * and any other value is the ID of the last post loaded, sent by the next load-more.
     */
    private String lastid = "99999";
    private ForumTopicHeaderView forumTopicHeaderView;
    private ComGzBean comGzBean;
    private String userid, uname;
    private Http http;
    private MyAdapter myAdapter;
    private CommonFootView commonFootView;
    /**
     * Posts shown by myAdapter; onEvent changes this list and then calls notifyDataSetChanged.
     */
    private List<GetSendCardInfo.ResultBean> resultBeen = new ArrayList<>();

    /**
     * Stays true until the first page response is handled, so an empty first page shows no
     * end-of-list footer and keeps load-more enabled.
     */
    private boolean first = true;

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_forum_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(ForumTopicActivity.this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Runs on the main thread for each UserMessage received, so every event hides the loading
     * overlay and re-enables the post button before its action is matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {

        setLoadGone();

        switch (msg.action) {
            case "insert_sc_success":
                // The header count is raised locally by one rather than fetched again.
                comGzBean.setCount(comGzBean.getCount() + 1);
                forumTopicHeaderView.getCount().setText(String.valueOf(comGzBean.getCount()));
                break;
            case "home_update_reply_data":
                // Here isok carries a post ID as a decimal string; only the first post with that
                // ID gets its FCount raised by one, and a non-numeric value would make parseInt
                // throw.
                String sid = msg.isok;
                if (resultBeen.size() != 0) {
                    for (int i = 0; i < resultBeen.size(); i++) {
                        if (resultBeen.get(i).getID() == Integer.parseInt(sid)) {
                            resultBeen.get(i).setFCount(resultBeen.get(i).getFCount() + 1);
                            myAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                break;
            case "get_send_card_info_for_zone_error_0":
                // Both are ended because the failed request may have come from either a pull to
                // refresh or a load-more.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastUtilsGood.showShort(ForumTopicActivity.this, "请求失败,请稍后再试！");
                break;
            case "get_send_card_info_for_zone_success_0":
                GetSendCardInfo sendCardInfo = (GetSendCardInfo) msg.data;
                // An empty page runs on too: it ends the refresh or load-more, and past the first
                // load it adds the end-of-list footer below.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                // A cursor still at "99999" means a first page or a refresh: the footer is
                // removed, load-more is enabled again and the old posts are dropped before the new
                // ones are added.
                if ("99999".equals(lastid)) {

                    myAdapter.removeFooterView(commonFootView);
                    refreshLayout.setEnableLoadMore(true);
                    resultBeen.clear();
                } else {
                    // On later pages, a post whose TopOrder exceeds 900 replaces the post at index
                    // 0 instead of being appended.
                    for (int i = 0; i < sendCardInfo.getResult().size(); i++) {
                        if (sendCardInfo.getResult().get(i).getTopOrder() > 900) {
                            resultBeen.set(0, sendCardInfo.getResult().get(i));
                            sendCardInfo.getResult().remove(i);
                        }
                    }
                }
                resultBeen.addAll(sendCardInfo.getResult());
                myAdapter.notifyDataSetChanged();
                // Moves the cursor to the last post of this page; for example, a page ending with
                // ID 101 sets lastid to "101", which the next load-more sends.
                if (sendCardInfo.getResult().size() != 0 && sendCardInfo.getResult().get(0) != null) {
                    lastid = String.valueOf(sendCardInfo.getResult().get(sendCardInfo.getResult().size() - 1).getID());
                }

                if (sendCardInfo.getResult() == null || sendCardInfo.getResult().size() == 0 || sendCardInfo.getResult().get(0) == null) {
                    if (!first) {
                        myAdapter.addFooterView(commonFootView);
                        refreshLayout.setEnableLoadMore(false);
                    }

                }
                first = false;
                break;
            case "do_del_gzone_error":
            case "do_add_gzone_error":
                ToastUtilsGood.showShort(ForumTopicActivity.this, "操作失败");
                break;
            case "do_del_gzone_success":
                // After a successful unfollow the button shows the append drawable, the bean is
                // marked unfollowed and the zone info is requested again for this user; the follow
                // case below mirrors this.
                forumTopicHeaderView.getRightBtn().setBackground(getResources().getDrawable(R.drawable.community_append_cell_2x));
                comGzBean.setGz(false);
                http.getZoneInfo(userid);
                break;
            case "do_add_gzone_success":
                forumTopicHeaderView.getRightBtn().setBackground(getResources().getDrawable(R.drawable.community_delete_cell_2x));
                comGzBean.setGz(true);
                http.getZoneInfo(userid);
                break;
        }
    }

    /**
     * Reads the intent extras, wires header, footer and adapter, fills the header from the "zone"
     * extra and sends the first page request; the "zone" extra must be present, since comGzBean is
     * used without a check.
     */
    protected void initView() {

        // The overlay stays up, with the post button disabled, until the first event reaches
        // onEvent.
        setLoadVisible();

        userid = getIntent().getStringExtra("userid");
        uname = getIntent().getStringExtra("nname");

        http = new Http();
        forumTopicHeaderView = new ForumTopicHeaderView(ForumTopicActivity.this);
        commonFootView = new CommonFootView(this);
        rv.setLayoutManager(new LinearLayoutManager(ForumTopicActivity.this));
        // The adapter is given resultBeen, the same list onEvent edits before notifying.
        myAdapter = new MyAdapter(resultBeen);
        myAdapter.addHeaderView(forumTopicHeaderView);
        rv.setAdapter(myAdapter);
        initRefreshLayout();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The subtitle is set before setSubtitleOnClick runs, because Toolbar creates its subtitle
        // view only once a subtitle is set.
        toolbar.setSubtitle("社区");
        toolbar.setSubtitleTextAppearance(ForumTopicActivity.this, R.style.Subtitle);
        comGzBean = (ComGzBean) getIntent().getSerializableExtra("zone");
        toolbarTitle.setText(comGzBean.getZName());


        // substring(2) drops the zone name's first two characters, so "ABcd" gives "cd", and a
        // name shorter than two characters would throw; the same trimmed value is passed as
        // "subtitle" to the screens opened from here.
        SPUtils.putString(ForumTopicActivity.this, "subtitle", comGzBean.getZName().substring(2));


        Picasso.with(ForumTopicActivity.this).load(comGzBean.getImg()).into(forumTopicHeaderView.getLeftBtn());
        forumTopicHeaderView.getCategory().setText(comGzBean.getZName());
        forumTopicHeaderView.getCount().setText(String.valueOf(comGzBean.getCount()));
        // A followed zone shows the delete drawable, tapped to unfollow, and an unfollowed one
        // shows the append drawable.
        forumTopicHeaderView.getRightBtn().setBackground(
                comGzBean.isGz() ?
                        getResources().getDrawable(R.drawable.community_delete_cell_2x) :
                        getResources().getDrawable(R.drawable.community_append_cell_2x)
        );

        setSubtitleOnClick();
        // First page request, with the cursor still at "99999".
        http.getSendCardInfoForZone(String.valueOf(comGzBean.getID()), lastid, "0");

        forumTopicHeaderView.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay keeps the post button disabled until the follow or unfollow result
                // arrives as an event.
                setLoadVisible();
                if (comGzBean.isGz())
                    http.doDelGZone(String.valueOf(comGzBean.getID()), userid);
                else
                    http.doAddGzone(String.valueOf(comGzBean.getID()), userid, comGzBean.getZName());
            }
        });
    }

    @OnClick({R.id.edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // Opens the post editor for this zone, passing the trimmed zone name as subtitle
                // and the zone ID as a string.
                Intent intent = new Intent(ForumTopicActivity.this, SendPostActivity.class);
                intent.putExtra("subtitle", comGzBean.getZName().substring(2));
                intent.putExtra("title", "发表帖子");
                intent.putExtra("zoneId", String.valueOf(comGzBean.getID()));
                startActivity(intent);
                break;
        }
    }


    // Reaches the toolbar's private subtitle view so tapping it closes the screen.
    private void setSubtitleOnClick() {
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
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
        // Ellipsizing at the start keeps the end of a long subtitle visible.
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Load-more fires only on an explicit pull because automatic loading is off, and both
     * listeners post their request to the layout's queue instead of sending it inside the
     * callback.
     */
    private void initRefreshLayout() {

        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                setTopBtn();
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the cursor makes the success handler clear the list and enable
                        // load-more again.
                        lastid = "99999";
                        http.getSendCardInfoForZone(String.valueOf(comGzBean.getID()), lastid, "0");
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                setTopBtn();
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("上拉加载请求", "lastid" + lastid);
                        // Sends the cursor left by the last non-empty page.
                        http.getSendCardInfoForZone(String.valueOf(comGzBean.getID()), lastid, "0");

                    }
                });
            }
        });
    }

    private void setLoadGone() {
        loading.setVisibility(View.GONE);
        setTopBtn();
    }

    private void setLoadVisible() {
        loading.setVisibility(View.VISIBLE);
        setTopBtn();
    }

    /**
     * The post button is usable exactly when the loading overlay is not visible.
     */
    private void setTopBtn() {
        if (loading.getVisibility() == View.VISIBLE) {
            edit.setEnabled(false);
        } else {
            edit.setEnabled(true);
        }
    }

    /**
     * Video thumbnails, keyed by video URL. A null value means no thumbnail yet, or that
     * generating one failed. Written by the thumbnail tasks on pool threads and read on the main
     * thread.
     */
    Map<String, Bitmap> stringBitmapMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    /**
     * Created with the activity on the main thread, so thumbnail results are handled there; a what
     * of 0 carries the target ImageView in obj and the video URL under "key".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String urlKey = msg.getData().getString("key");
                    ImageView image = (ImageView) msg.obj;
                    // A row recycled for another post meanwhile keeps what it shows now.
                    if (!urlKey.equals(image.getTag(R.id.img_01))) {
                        break;
                    }
                    // A null entry means generating the thumbnail failed, so the row falls back to
                    // com_bg.
                    if (stringBitmapMap.get(urlKey) == null) {
                        image.setImageResource(R.drawable.com_bg);
                        return;
                    } else {
                        image.setImageBitmap(stringBitmapMap.get(urlKey));
                    }

                    break;
            }
        }
    };

    /**
     * Binds each post in resultBeen to an item_forum_topic_content row, below the header added in
     * initView.
     */
    class MyAdapter extends BaseQuickAdapter<GetSendCardInfo.ResultBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<GetSendCardInfo.ResultBean> data) {
            super(R.layout.item_forum_topic_content, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetSendCardInfo.ResultBean item) {

            SimpleCommonUtils.initEmoticonsEditText((EmoticonsEditText) helper.getView(R.id.content_title));

            // Reset for a reused row: the image area is shown, the video flag and image views are
            // hidden, and the img_01 tag is cleared so a thumbnail still pending for the previous
            // post is dropped by handler.
            helper.setVisible(R.id.img_con, true);
            helper.setVisible(R.id.video_flag, false);
            helper.setVisible(R.id.img_01, false);
            helper.getView(R.id.img_01).setTag(R.id.img_01, null);
            helper.setVisible(R.id.img_02, false);
            helper.setVisible(R.id.img_03, false);
            // The picture marker is hidden only when the image list is null, so an empty list
            // still shows it.
            helper.getView(R.id.pic_flag).setVisibility(item.getImg() == null ? View.INVISIBLE : View.VISIBLE);
            helper.setText(R.id.content_title, URLDecoder.decode(item.getTitle()));

            String nname;
            // Falls back to "空空如也" when the user info list is missing, empty or starts with null,
            // or its first entry has no name.
            if (item.getUserInfo() != null && item.getUserInfo().size() != 0 && item.getUserInfo().get(0) != null) {
                if (item.getUserInfo().get(0).getNName() == null) {
                    nname = "空空如也";
                } else {
                    nname = URLDecoder.decode(item.getUserInfo().get(0).getNName());
                }
            } else {
                nname = "空空如也";
            }

            helper.setText(R.id.user_name, nname);
            helper.setText(R.id.count, String.valueOf(item.getFCount()));
            helper.setText(R.id.time, DateUtils.getShowTimes(item.getBTime()));
            // Tapping a row calls doAddbc with the post ID, then opens its detail screen with the
            // post, its ID, the viewer name and the zone subtitle; a cached thumbnail for the
            // first image URL is also passed as bytes under "bitmap".
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    http.doAddbc(String.valueOf(item.getID()));
                    Intent intent = new Intent(ForumTopicActivity.this, PostDetailsActivity.class);
                    intent.putExtra("scid", String.valueOf(item.getID()));
                    intent.putExtra("uname", uname);
                    intent.putExtra("subtitle", comGzBean.getZName().substring(2));
                    intent.putExtra("json", item);
                    if (item.getImg() != null && item.getImg().size() != 0 && stringBitmapMap.get(item.getImg().get(0).getImgUrl()) != null) {
                        intent.putExtra("bitmap", BitmapUtils.bitmapToByte(stringBitmapMap.get(item.getImg().get(0).getImgUrl()), 100));
                    }
                    startActivity(intent);
                }
            });

            // A null or empty image list hides the whole image area.
            if (item.getImg() == null || item.getImg().size() == 0) {

                helper.setVisible(R.id.img_con, false);
            } else {

                final List<GetSendCardInfo.ResultBean.ImgBean> imgBeanList = item.getImg();
                // A first URL ending in "mp4" makes this a video row: only img_01 is used, with
                // the video flag, and the return below skips the photo loop.
                if (imgBeanList.get(0).getImgUrl().endsWith("mp4")) {
                    helper.setVisible(R.id.img_01, true);
                    helper.setVisible(R.id.video_flag, true);
                    final ImageView bg = helper.getView(R.id.img_01);
                    bg.setBackgroundResource(R.drawable.default_img);
                    // The video this view shows, checked when its thumbnail arrives.
                    bg.setTag(R.id.img_01, imgBeanList.get(0).getImgUrl());

                    // A missing or null cached entry starts a thumbnail task, so a failed
                    // thumbnail is tried again each time the row is bound.
                    if (stringBitmapMap.get(imgBeanList.get(0).getImgUrl()) == null) {
                        Runnable loadThumbnail = new Runnable() {
                            @Override
                            public void run() {

                                Bitmap bitmap = BitmapUtils.getVideoThumbnail(imgBeanList.get(0).getImgUrl());
                                // The result, even null, is stored before the message is sent,
                                // since handler reads the bitmap from the map by its key.
                                stringBitmapMap.put(imgBeanList.get(0).getImgUrl(), bitmap);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = bg;
                                Bundle bundle = new Bundle();
                                bundle.putString("key", imgBeanList.get(0).getImgUrl());
                                message.setData(bundle);
                                handler.sendMessage(message);

                            }
                        };
                        ThreadPool.THREAD_POOL_EXECUTOR.execute(loadThumbnail);

                    } else {
                        bg.setImageBitmap(stringBitmapMap.get(imgBeanList.get(0).getImgUrl()));
                    }

                    return;
                }

                // Only the first image is loaded, into img_01, as a 100 by 100 center crop; img_02
                // and img_03 stay hidden and later indexes do nothing.
                for (int i = 0; i < imgBeanList.size(); i++) {
                    switch (i) {
                        case 0:
                            helper.setVisible(R.id.img_01, true);
                            Picasso.with(ForumTopicActivity.this).load(imgBeanList.get(0).getImgUrl())
                                    .config(Bitmap.Config.ARGB_4444)
                                    .placeholder(R.drawable.default_img)
                                    .error(R.drawable.default_img)
                                    .resize(100, 100).centerCrop()
                                    .into((ImageView) helper.getView(R.id.img_01));
                            break;
                    }

                }
            }
        }
    }
}

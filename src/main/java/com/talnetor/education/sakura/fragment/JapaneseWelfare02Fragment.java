/*
 * Shows a paged two-column grid of zone posts. Each cell's picture is a frame taken in the
 * background from the first media URL of the post. Requests go through Http.getSendCardInfoForZone
 * with fixed zone arguments and a cursor id, from onLazyLoad or the refresh gestures. Replies
 * arrive as UserMessage events tagged with the "_1" actions, and onEvent updates the shared list
 * and cursor. The adapter queues a pool task per .mp4 URL; the task stores the bitmap in a shared
 * map and signals a Handler, which triggers a URL-keyed partial rebind of the row.
 */
package com.talnetor.education.sakura.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.BitmapUtils;
import com.lzy.ninegrid.NewMyVideoPlayerActivity;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseLazyLoadFragment;
import com.talnetor.education.sakura.bean.GetSendCardInfo;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.ScreenUtils;
import com.talnetor.education.sakura.utils.ThreadPool;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JapaneseWelfare02Fragment extends BaseLazyLoadFragment {
    @BindView(R.id.rv)
    RecyclerView rvThis;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;

    private final static String TAG = "JapaneseWelfare02Fragment";
    private Http http;
    private JapaneseWelfareAdapter japaneseWelfareAdapter;

    /**
     * The same list object the adapter displays; onEvent changes it and then notifies the adapter.
     */
    private List<GetSendCardInfo.ResultBean> resultBeen = new ArrayList<>();
    /**
     * Paging cursor. "99999" requests a fresh first page; after a non-empty reply it holds the ID
     * of the last post received.
     */
    private String lastid = "99999";//上次最后一个id
    /**
     * 第一次执行
     */
    private boolean first = true;

    @Override
    public void onLazyLoad() {
        // "1001" and "1" are passed unchanged on every request from this fragment; the reply is
        // handled in onEvent.
        http.getSendCardInfoForZone("1001",lastid,"1");
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Uses the same layout as the recommend list, which supplies the rv, refreshLayout and
        // detail_loading views bound below.
        View view = inflater.inflate(R.layout.fragment_japanese_welfare01, container, false);
        ButterKnife.bind(this, view);
        // Kept registered until onDestroy, so replies reach onEvent only while the fragment is
        // registered.
        EventBus.getDefault().register(this);
        LogUtils.e(TAG, "onCreateView()");
        initView();
        return view;
    }

    @Override
    public void initEvent() {
    }

    private void initView() {
        http = new Http();
        // Two columns, matching the half-width cells that convert sets.
        rvThis.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        japaneseWelfareAdapter = new JapaneseWelfareAdapter(resultBeen);
        japaneseWelfareAdapter.openLoadAnimation();
        rvThis.setAdapter(japaneseWelfareAdapter);
        initRefreshLayout();
    }

    class JapaneseWelfareAdapter extends BaseQuickAdapter<GetSendCardInfo.ResultBean, BaseViewHolder> {
        /**
         * A key holding null means extraction has failed, so the placeholder is shown. An absent
         * key means no result has been stored yet. Written by the thumbnail tasks on pool threads
         * and read on the main thread.
         */
        Map<String, Bitmap> stringBitmapMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        public JapaneseWelfareAdapter(@Nullable List<GetSendCardInfo.ResultBean> data) {
            super(R.layout.item_japanese_welfare_video, data);
        }

        /**
         * A non-empty payload list comes from the Handler and carries the video URL as its first
         * element. That URL is used as the map key to swap just the picture, without running
         * convert again.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            //判断payload是否为空，为空就是全部重新加载，否者就是局部更新

            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position);
            } else {
                //加载局部刷新的数据
                LogUtils.e(TAG, "执行刷新第" + position + "个");

                ImageView bg = holder.getView(R.id.iv_bg);
                if (stringBitmapMap.get(payloads.get(0))==null){
                    bg.setImageResource(R.drawable.video_default1);
                }else{
                    bg.setImageBitmap(stringBitmapMap.get(payloads.get(0)));
                }
            }
        }
        /**
         * The no-argument constructor binds it to the Looper of the creating thread, which is the
         * main thread through initView, so notifyItemChanged runs there.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String urlKey = msg.getData().getString("key");
                        // Keeps a failed result mapped to null, so later binds show the
                        // placeholder from the containsKey branch instead of queueing again.
                        if (stringBitmapMap.get(urlKey) == null) {
                            stringBitmapMap.put(urlKey, null);
                        }
                        // arg1 is the row captured when the task was queued; the URL payload
                        // routes the rebind to the partial branch.
                        notifyItemChanged(msg.arg1, urlKey);
                        break;
                }
            }
        };

        @Override
        protected void convert(BaseViewHolder helper, final GetSendCardInfo.ResultBean item) {
            // Saved before the asynchronous work so the task can tell the Handler which row to
            // refresh.
            final int layoutPosition = helper.getLayoutPosition();

            //处理RelativeLayout
            RelativeLayout relativeLayout = helper.getView(R.id.rl_bg);
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            // Half of the screen minus 20dp. Example: a 720px screen with dp2px(20) returning 40
            // gives (720 - 40) / 2 = 340px.
            int columnWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(20, getActivity())) / 2;
            params.width = columnWidth;
            // Height follows the width at a 1.39 ratio: 340 / 1.39 = 244.6, truncated to 244px.
            params.height = (int) (columnWidth / 1.39f);
            relativeLayout.setLayoutParams(params);

            //处理TextView
            TextView tv = helper.getView(R.id.tv_title);
            ViewGroup.LayoutParams titleParams = tv.getLayoutParams();
            titleParams.width = columnWidth;
            tv.setLayoutParams(titleParams);

            helper.setText(R.id.tv_title, item.getTitle());
            final ImageView bg = helper.getView(R.id.iv_bg);
            // The placeholder lives in the background, so it stays visible until an image drawable
            // is set.
            bg.setBackgroundResource(R.drawable.video_default1);
            // A recycled row drops the picture of the item it showed before.
            bg.setImageDrawable(null);
            //这一步判断视频格式的
            if (item.getImg().size() != 0 && item.getImg().get(0).getImgUrl().endsWith(".mp4")) {

                // Only a post whose first media URL ends in .mp4 gets a thumbnail. A present key
                // means a result was already stored, so the bitmap or the placeholder is shown
                // directly.
                if (stringBitmapMap.containsKey(item.getImg().get(0).getImgUrl())){
                    if (stringBitmapMap.get(item.getImg().get(0).getImgUrl())==null){
                        bg.setImageResource(R.drawable.video_default1);
                    }else{
                        bg.setImageBitmap(stringBitmapMap.get(item.getImg().get(0).getImgUrl()));
                    }
                }else{
                    // Nothing is stored before the task runs, so the key stays absent until the
                    // task finishes. Each bind of this URL before then queues another extraction.
                    if (stringBitmapMap.get(item.getImg().get(0).getImgUrl())==null){

                        //在线程中获取视频缩略图进内存
                        Runnable thumbnailTask = new Runnable() {
                            @Override
                            public void run() {
                                // Runs on a pool thread; a null bitmap is stored as it is, and the
                                // cell then keeps the placeholder.
                                Bitmap bitmap = BitmapUtils.getVideoThumbnail(item.getImg().get(0).getImgUrl());
                                stringBitmapMap.put(item.getImg().get(0).getImgUrl(),bitmap);
                                Message message = new Message();
                                message.what = 0;
                                message.arg1=layoutPosition;
                                Bundle bundle = new Bundle();
                                bundle.putString("key",item.getImg().get(0).getImgUrl());
                                message.setData(bundle);
                                // Signals the main-thread Handler with the row and URL, so it can
                                // refresh that row.
                                handler.sendMessage(message);
                            }
                        };
                        ThreadPool.THREAD_POOL_EXECUTOR.execute(thumbnailTask);
                    }else{
                        //直接设置
                        bg.setImageBitmap(stringBitmapMap.get(item.getImg().get(0).getImgUrl()));
                    }
                }
            }



            helper.setOnClickListener(R.id.rl_bg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An item without media has no video to play.
                    if (item.getImg().size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), NewMyVideoPlayerActivity.class);
                    // The first media entry's URL is the video that gets played.
                    intent.putExtra("videoUrl", item.getImg().get(0).getImgUrl());

                    // The thumbnail bytes are added only once a non-null bitmap is cached; without
                    // them, only the URL is passed.
                    if (stringBitmapMap.get(item.getImg().get(0).getImgUrl()) != null) {
                        intent.putExtra("bitmap", BitmapUtils.bitmapToByte(stringBitmapMap.get(item.getImg().get(0).getImgUrl()), 100));
                    }
                    startActivity(intent);
                }
            });
        }
    }

    private void initRefreshLayout() {
        // Touches are blocked during a refresh. Load-more happens only when the user pulls up,
        // because auto load-more is off.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);


        //下拉刷新时回调
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Posted so the request runs on the main thread once the refresh callback has
                // returned.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // The sentinel cursor makes onEvent clear the list before adding the
                        // reply.
                        lastid = "99999";
                        http.getSendCardInfoForZone("1001",lastid,"1");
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
                        // Sends the current cursor, so the server returns posts after the last one
                        // shown.
                        http.getSendCardInfoForZone("1001",lastid,"1");
                    }
                });
            }
        });


    }


    /**
     * Runs on the main thread, so it can touch the views and the adapter's list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        GetSendCardInfo sendCardInfo;
        switch (msg.action) {
            case "get_send_card_info_for_zone_success_1":
                loading.setVisibility(View.GONE);
                // Both gestures are closed with no delay, since the reply does not record which
                // one triggered it.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);

                sendCardInfo = (GetSendCardInfo) msg.data;

                // The list is replaced only when the cursor is still the sentinel, that is, on the
                // first load or after a refresh. Example: a fresh reply whose last post has ID 57
                // fills the list and moves the cursor to "57"; the next pull-up asks for posts
                // after it and appends them.
                if ("99999".equals(lastid)) {
                    resultBeen.clear();
                }

                // An empty result changes neither the list nor the cursor.
                if (sendCardInfo.getResult() == null || sendCardInfo.getResult().size() == 0) {

                } else {
                    resultBeen.addAll(sendCardInfo.getResult());
                    //获取最后一个ID
                    lastid = String.valueOf(sendCardInfo.getResult().get(sendCardInfo.getResult().size() - 1).getID());

                }


                //手动更新
                japaneseWelfareAdapter.notifyDataSetChanged();


                // The toast is suppressed on the first reply, so it appears only when a later page
                // comes back empty.
                if ((sendCardInfo.getResult() == null || sendCardInfo.getResult().size() == 0 || sendCardInfo.getResult().get(0) == null) && !first) {
                    ToastUtilsGood.showShort(getActivity(), "没有更多内容");
                }
                first = false;


                break;
            // A failed request hides the loading view and ends both gestures, keeping the list and
            // the cursor for a retry.
            case "get_send_card_info_for_zone_error_1":
                loading.setVisibility(View.GONE);
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastUtilsGood.showShort(getActivity(), "请求失败,请稍后再试！");

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call made in initView.
        EventBus.getDefault().unregister(this);
    }
}

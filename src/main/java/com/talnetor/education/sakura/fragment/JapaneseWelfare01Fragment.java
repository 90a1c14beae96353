/*
 * Shows a paged two-column grid of recommended videos and fills in each cell's picture with a
 * frame taken from the video file in the background. Requests go out through Http with a cursor
 * id, from onLazyLoad or from the pull-down and pull-up gestures. Replies come back as UserMessage
 * events on the main thread, where onEvent updates the list it shares with the adapter and moves
 * the cursor on. For each .mp4 URL not seen before, the adapter's convert queues a pool task. The
 * task stores the frame in a shared map and posts to a Handler, which triggers a partial rebind
 * keyed by the URL.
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
import com.talnetor.education.sakura.bean.GetRecommend;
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

public class JapaneseWelfare01Fragment extends BaseLazyLoadFragment {
    @BindView(R.id.rv)
    RecyclerView rvThis;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;

    private final static String TAG = "JapaneseWelfare01Fragment";
    private Http http;
    private JapaneseWelfareAdapter japaneseWelfareAdapter;

    /**
     * Handed to the adapter by reference, so onEvent changes this list in place and then calls
     * notifyDataSetChanged so the grid picks up the change.
     */
    private List<GetRecommend.ResultBean> resultBeen = new ArrayList<>();
    /**
     * Paging cursor. "99999" marks a fresh load; after each non-empty reply it holds the ID of the
     * last item received, and the next load-more sends it.
     */
    private String lastid = "99999";//上次最后一个id
    /**
     * 第一次执行
     */
    private boolean first = true;

    @Override
    public void onLazyLoad() {
        // Asks for a page with the current cursor; nothing is shown here, because the reply is
        // handled later in onEvent.
        http.getRecommend(lastid);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_japanese_welfare01, container, false);
        ButterKnife.bind(this, view);
        // Registration lasts until onDestroy; onEvent receives the Http replies only while the
        // fragment is registered.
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
        // Two spans to match the half-screen cell width that convert computes.
        rvThis.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        japaneseWelfareAdapter = new JapaneseWelfareAdapter(resultBeen);
        japaneseWelfareAdapter.openLoadAnimation();
        rvThis.setAdapter(japaneseWelfareAdapter);
        initRefreshLayout();
    }

    class VideoItem {
        String url;
        String title;
        String description;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    private void creatData() {
        for (int i = 0; i < 12; i++) {
            VideoItem videoItem = new VideoItem();
            videoItem.setTitle("标题" + (i + 1));

        }
    }

    class JapaneseWelfareAdapter extends BaseQuickAdapter<GetRecommend.ResultBean, BaseViewHolder> {

        /**
         * A key holding null means extraction is pending or has failed, so the placeholder is
         * shown. An absent key means no extraction has been started. Written by the thumbnail
         * tasks on pool threads and read on the main thread.
         */
        Map<String, Bitmap> stringBitmapMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());


        public JapaneseWelfareAdapter(@Nullable List<GetRecommend.ResultBean> data) {
            super(R.layout.item_japanese_welfare_video, data);
        }


        /**
         * Payload binds come from the Handler's notifyItemChanged, whose payload is the video URL.
         * Only the first payload is read and used as the map key, so the picture is swapped
         * without running convert again. An empty payload list takes the full bind, which runs
         * convert.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            //判断payload是否为空，为空就是全部重新加载，否者就是局部更新

            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position);
            } else {

                //加载局部刷新的数据
                ImageView bg = holder.getView(R.id.iv_bg);
                if (stringBitmapMap.get(payloads.get(0))==null){
                    bg.setImageResource(R.drawable.video_default1);
                }else{
                    bg.setImageBitmap(stringBitmapMap.get(payloads.get(0)));
                }
            }
        }

        /**
         * Built with the no-argument constructor, so it uses the Looper of the thread that creates
         * the adapter, which is the main thread via initView; handleMessage therefore runs there.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String urlKey = msg.getData().getString("key");
                        // The task stores its result even when that result is null. This keeps the
                        // key mapped, so later binds take convert's containsKey branch and show
                        // the placeholder instead of queueing the URL again.
                        if (stringBitmapMap.get(urlKey) == null) {
                            stringBitmapMap.put(urlKey, null);
                        }
                        // arg1 is the position captured when the task was queued. Passing the URL
                        // as payload sends the rebind to the partial branch of onBindViewHolder.
                        notifyItemChanged(msg.arg1, urlKey);
                        break;
                }
            }
        };

        @Override
        protected void convert(BaseViewHolder helper, final GetRecommend.ResultBean item) {
            // Read now because the thumbnail task reports back later and needs to know which row
            // to refresh.
            final int layoutPosition = helper.getLayoutPosition();

            //处理RelativeLayout
            RelativeLayout relativeLayout = helper.getView(R.id.rl_bg);
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            // Half of the screen width minus 20dp of margins. For example, with a 1080px screen
            // and dp2px(20) returning 60, this gives (1080 - 60) / 2 = 510px.
            int columnWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(20, getActivity())) / 2;
            params.width = columnWidth;
            // Fixed 1.39 width-to-height ratio; a 510px column gives (int) 366.9 = 366px.
            params.height = (int) (columnWidth / 1.39f);
            relativeLayout.setLayoutParams(params);

            //处理TextView
            TextView tv = helper.getView(R.id.tv_title);
            ViewGroup.LayoutParams titleParams = tv.getLayoutParams();
            titleParams.width = columnWidth;
            tv.setLayoutParams(titleParams);

            helper.setText(R.id.tv_title, item.getTitle());
            final ImageView bg = helper.getView(R.id.iv_bg);
            // The placeholder is set as the background, so it shows whenever no image drawable is
            // set.
            bg.setBackgroundResource(R.drawable.video_default1);
            // A recycled row drops the picture of the item it showed before.
            bg.setImageDrawable(null);
            //这一步判断视频格式的
            if (!item.getImg().equals("") && item.getImg().endsWith(".mp4")){
                // Only non-empty .mp4 URLs get a thumbnail; any other item keeps just the
                // background placeholder. If the key is present, extraction was already started,
                // so the stored bitmap or the placeholder is shown and nothing new is queued.
                if (stringBitmapMap.containsKey(item.getImg())){
                    if (stringBitmapMap.get(item.getImg())==null){
                        bg.setImageResource(R.drawable.video_default1);
                    }else{
                        bg.setImageBitmap(stringBitmapMap.get(item.getImg()));
                    }
                }else{
                    if (stringBitmapMap.get(item.getImg())==null){
                        // The URL is marked before the task is queued, so any bind of the same URL
                        // in the meantime takes the containsKey branch and does not queue a second
                        // extraction.
                        stringBitmapMap.put(item.getImg(),null);
                        //在线程中获取视频缩略图进内存
                        Runnable thumbnailTask = new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(TAG,"获取K="+item.getImg());
                                // Runs on a pool thread. A null result is stored as it is, and the
                                // cell then keeps the placeholder.
                                Bitmap bitmap = BitmapUtils.getVideoThumbnail(item.getImg());
                                stringBitmapMap.put(item.getImg(),bitmap);
                                Message message = new Message();
                                message.what = 0;
                                message.arg1=layoutPosition;
                                Bundle bundle = new Bundle();
                                bundle.putString("key",item.getImg());
                                message.setData(bundle);
                                // Hands the result to the main thread, where the Handler asks the
                                // adapter to refresh that row.
                                handler.sendMessage(message);
                            }
                        };
                        ThreadPool.THREAD_POOL_EXECUTOR.execute(thumbnailTask);
                    }else{
                        //直接设置
                        LogUtils.e(TAG,"设置K="+item.getImg());
                        bg.setImageBitmap(stringBitmapMap.get(item.getImg()));
                    }
                }

            }




            // Opens the player for this item's URL. The cached thumbnail is attached as bytes only
            // when a non-null bitmap has been stored for that URL.
            helper.setOnClickListener(R.id.rl_bg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), NewMyVideoPlayerActivity.class);
                    intent.putExtra("videoUrl", item.getImg());

                    if (stringBitmapMap.get(item.getImg()) != null) {
                        intent.putExtra("bitmap", BitmapUtils.bitmapToByte(stringBitmapMap.get(item.getImg()), 100));
                    }
                    startActivity(intent);
                }
            });
        }
    }

    private void initRefreshLayout() {
        // The list ignores touches while a refresh runs. Because auto load-more is off, a new page
        // loads only when the user pulls up.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);


        //下拉刷新时回调
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Posted to the layout's queue, so the request is made on the main thread after
                // the refresh callback returns.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the cursor to the sentinel makes onEvent replace the list, not
                        // append to it, when the reply arrives.
                        lastid = "99999";
                        http.getRecommend(lastid);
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
                        // The cursor is kept, so the request asks for items after the last one
                        // already shown.
                        http.getRecommend(lastid);
                    }
                });
            }
        });


    }

    /**
     * Delivered on the main thread, so the views and the list can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        GetRecommend recommend;
        switch (msg.action) {
            case "get_recommend_success":
                loading.setVisibility(View.GONE);
                // Both gestures are ended with no delay, because the reply does not say which one
                // asked for it.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                // A String payload is a message to show. The list, the cursor and first all stay
                // unchanged.
                if (msg.data instanceof String) {
                    ToastUtilsGood.showShort(getActivity(), (String) msg.data);
                } else {
                    recommend = (GetRecommend) msg.data;

                    // Only a reply to a fresh load replaces the list; later pages are appended.
                    // Example: a refresh sets "99999", the reply clears the list and fills it, and
                    // if its last item has ID 101 the cursor becomes "101", which the next
                    // load-more sends.
                    if ("99999".equals(lastid)) {
                        resultBeen.clear();
                    }

                    // An empty or missing result leaves both the list and the cursor as they were.
                    if (recommend.getResult() == null || recommend.getResult().size() == 0) {

                    } else {
                        resultBeen.addAll(recommend.getResult());
                        //获取最后一个ID
                        lastid = String.valueOf(recommend.getResult().get(recommend.getResult().size() - 1).getID());

                    }


                    //手动更新
                    japaneseWelfareAdapter.notifyDataSetChanged();


                    // first is still true on the first reply, so the "no more" toast never shows
                    // for the initial load, only for later empty pages.
                    if ((recommend.getResult() == null || recommend.getResult().size() == 0 || recommend.getResult().get(0) == null) && !first) {
                        ToastUtilsGood.showShort(getActivity(), "没有更多内容");
                    }
                    first = false;
                }

                break;
            // A failure also hides the loading view and ends both gestures, so the user can try
            // again. The list and the cursor are kept.
            case "get_recommend_error":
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
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a two-column grid of cards fetched page by page for one zone, with pull-to-refresh and
 * pull-up load-more. Requests go out through Http, and their results come back as UserMessage
 * events on the main thread. There onEvent appends them to resultBeen, the same list the adapter
 * holds. Paging state lives in lastid and first: a refresh resets lastid to "99999", and each
 * non-empty page moves it to the ID of that page's last item. The adapter extracts video
 * thumbnails on pool threads, caches them by URL and repaints only the image of the affected row
 * through a Handler.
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

public class JapaneseWelfare03Fragment extends BaseLazyLoadFragment {
    private static final String TAG = "JapaneseWelfare03Fragment";

    @BindView(R.id.rv)
    RecyclerView rvThis;

    /**
     * 加载中界面
     */
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shared by reference with the adapter, so onEvent changes it in place and then notifies the
     * adapter instead of handing over a new list.
     */
    private List<GetSendCardInfo.ResultBean> resultBeen = new ArrayList<>();

    private JapaneseWelfareAdapter japaneseWelfareAdapter;

    private Http http;

    /**
     * Cursor for the next request, with "99999" marking a fresh first page: onEvent compares
     * against this value to decide whether to clear the list. The first flag below stays true only
     * until the first success response has been handled.
     */
    private String lastid = "99999";
    // 是否为第一次加载


    private boolean first = true;


    /**
     * Requests with whatever lastid holds, which is "99999" until a response moves it. http is
     * only created in initView, so this must not run before the view has been built.
     */
    @Override
    public void onLazyLoad() {
        //初始化数据
        http.getSendCardInfoForZone("1002", lastid, "2");
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Binds the views and registers for bus events before initView builds the adapter; the
        // registration is undone in onDestroy.
        View view = inflater.inflate(R.layout.fragment_japanese_welfare01, container, false);
        // 初始化View
        ButterKnife.bind(this, view);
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
        // Two spans per row, matching the halved column width that convert gives each card.
        rvThis.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        japaneseWelfareAdapter = new JapaneseWelfareAdapter(resultBeen);
        japaneseWelfareAdapter.openLoadAnimation();
        rvThis.setAdapter(japaneseWelfareAdapter);

        initRefreshLayout();

    }


    /**
     * Reacts only to the actions ending in "_2", the same suffix as the last argument passed to
     * getSendCardInfoForZone; any other action falls through the switch untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {

            case "get_send_card_info_for_zone_success_2":
                //放在主线程中执行
                loading.setVisibility(View.GONE);
                // Both indicators are ended with no delay because this one handler serves refresh
                // and load-more responses alike.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                GetSendCardInfo sendCardInfo = (GetSendCardInfo) msg.data;
                // A null or empty page leaves the list and grid as they were, so a refresh that
                // returns nothing keeps the old items on screen.
                if (sendCardInfo.getResult() != null && sendCardInfo.getResult().size() != 0) {
                    // Only a response to a first-page request replaces the list; load-more pages
                    // are appended after the existing items.
                    if ("99999".equals(lastid)) {
                        resultBeen.clear();
                    }
                    resultBeen.addAll(sendCardInfo.getResult());
                    japaneseWelfareAdapter.notifyDataSetChanged();
                }
                if (sendCardInfo.getResult() != null && sendCardInfo.getResult().size() != 0 && sendCardInfo.getResult().get(0) != null) {
                    // The next load-more starts after the last item of this page: for IDs 120 down
                    // to 101 the cursor becomes "101". An empty page keeps the old cursor.
                    lastid = String.valueOf(sendCardInfo.getResult().get(sendCardInfo.getResult().size() - 1).getID());
                }
                // The "no more" toast is skipped for the very first response, so a zone that is
                // empty on first load just shows an empty grid.
                if ((sendCardInfo.getResult() == null || sendCardInfo.getResult().size() == 0 || sendCardInfo.getResult().get(0) == null) && !first) {
                    ToastUtilsGood.showShort(getActivity(), "没有更多内容");
                }
                first = false;
                break;
            // On failure the list and lastid are kept, so the next pull repeats the same request.
            case "get_send_card_info_for_zone_error_2":
                loading.setVisibility(View.GONE);
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastUtilsGood.showShort(getActivity(), "请求失败,请稍后再试！");
                break;

        }
    }

    private void initRefreshLayout() {
        // Touches on the content are blocked while a refresh runs, and load-more fires only on an
        // explicit pull-up.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        // 刷新 和 加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Posting queues the request on the layout's message queue instead of running it
                // inside the listener call.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        //刷新获取最新的数据第一次获取
                        lastid = "99999";
                        // Resetting lastid first is what makes onEvent clear the list when this
                        // response arrives.
                        http.getSendCardInfoForZone("1002", lastid, "2");
                    }
                });

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the cursor as it stands; lastid only moves when a non-empty page comes
                // back.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        //每次都取lastid
                        http.getSendCardInfoForZone("1002", lastid, "2");
                    }
                });

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each ResultBean into a card sized to half the screen width. For an item whose first
     * media URL ends in ".mp4", it starts one thumbnail task per uncached URL and stores the
     * result in stringBitmapMap. It then has the handler refresh that row with the URL as payload,
     * so only the image is rebound.
     */
    class JapaneseWelfareAdapter extends BaseQuickAdapter<GetSendCardInfo.ResultBean, BaseViewHolder> {
        // Written by the thumbnail tasks on pool threads and read on the main thread.
        Map<String, Bitmap> stringBitmapMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        /**
         * Built without a looper argument, so it runs on the thread that creates the adapter, the
         * one initView runs on. The task has already stored its result, so the key exists even
         * when extraction gave null; later binds then take the containsKey branch and show the
         * default picture rather than starting another task.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String urlKey = msg.getData().getString("key");
                        if (stringBitmapMap.get(urlKey) == null) {
                            stringBitmapMap.put(urlKey, null);
                        }
                        // The URL payload sends the row through the payload branch of
                        // onBindViewHolder; arg1 is the position captured when the task was
                        // started.
                        notifyItemChanged(msg.arg1, urlKey);//刷新第position个
                        break;
                }
            }
        };

        public JapaneseWelfareAdapter(@Nullable List<GetSendCardInfo.ResultBean> data) {
            super(R.layout.item_japanese_welfare_video, data);

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            // A full bind goes through convert; a payload bind only swaps the image, using the
            // first payload as the cache key.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position);
            } else {
                //刷新
                LogUtils.e(TAG, "执行刷新第" + position + "个");
                ImageView bg = holder.getView(R.id.iv_bg);
                if (stringBitmapMap.get(payloads.get(0)) == null) {
                    bg.setImageResource(R.drawable.video_default1);
                } else {
                    bg.setImageBitmap(stringBitmapMap.get(payloads.get(0)));
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, GetSendCardInfo.ResultBean item) {
            /**
             * 注意
             *
             * 复用会存在问题
             *
             * 因为视频缩略图是异步加载的
             */

            int layoutPosition = helper.getLayoutPosition();

            RelativeLayout relativeLayout = helper.getView(R.id.rl_bg);
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            // Two columns with 20 dp taken off the screen width: at 1080 px wide and density 3
            // that is (1080 - 60) / 2 = 510 px wide and (int)(510 / 1.39f) = 366 px high.
            int columnWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(20,
                    getActivity())) / 2;
            params.width = columnWidth;
            params.height = (int) (columnWidth / 1.39f);
            relativeLayout.setLayoutParams(params);


            TextView tv = helper.getView(R.id.tv_title);
            ViewGroup.LayoutParams titleParams = tv.getLayoutParams();
            // Keeps the title to the same width as the picture above it.
            titleParams.width = columnWidth;
            tv.setLayoutParams(titleParams);

            helper.setText(R.id.tv_title, item.getTitle());
            ImageView bg = helper.getView(R.id.iv_bg);
            bg.setBackgroundResource(R.drawable.video_default1);
            // A recycled row drops the picture of the item it showed before.
            bg.setImageDrawable(null);
            // The suffix check is case-sensitive, so a ".MP4" URL gets no thumbnail; non-video
            // items keep only the default background.
            if (item.getImg().size() != 0 && item.getImg().get(0).getImgUrl().endsWith(".mp4")) {
                //代表是视频
                //首先判断是否有bitmap的key存在

                if (stringBitmapMap.containsKey(item.getImg().get(0).getImgUrl())) {
                    // A present key means a task already finished for this URL: a null value shows
                    // the default image, while a bitmap is shown directly.
                    if (stringBitmapMap.get(item.getImg().get(0).getImgUrl()) == null) {
                        bg.setImageResource(R.drawable.video_default1);
                    } else {
                        bg.setImageBitmap(stringBitmapMap.get(item.getImg().get(0).getImgUrl()));
                    }
                } else {
                    if (stringBitmapMap.get(item.getImg().get(0).getImgUrl()) == null) {
                        // Runs on a pool thread and stores the frame under the URL before
                        // messaging, so the handler and any later bind find the entry.
                        Runnable thumbnailTask = new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = BitmapUtils.getVideoThumbnail(item.getImg().get(0).getImgUrl());

                                stringBitmapMap.put(item.getImg().get(0).getImgUrl(), bitmap);
                                Message message = new Message();
                                message.what = 0;
                                message.arg1 = layoutPosition;
                                Bundle bundle = new Bundle();
                                bundle.putString("key", item.getImg().get(0).getImgUrl());
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        };
                        ThreadPool.THREAD_POOL_EXECUTOR.execute(thumbnailTask);
                    } else {
                        bg.setImageBitmap(stringBitmapMap.get(item.getImg().get(0).getImgUrl()));
                    }
                }
            }
            // 添加每个item 点击事件
            helper.setOnClickListener(R.id.rl_bg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item without media has no video to play.
                    if (item.getImg().size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), NewMyVideoPlayerActivity.class);
                    intent.putExtra("videoUrl",
                            item.getImg().get(0)
                                    .getImgUrl());
                    // The cached thumbnail goes along as bytes only when one exists; otherwise the
                    // player gets just videoUrl.
                    if (stringBitmapMap.get(item.getImg().get(0).getImgUrl()) != null) {
                        intent.putExtra("bitmap", BitmapUtils.bitmapToByte(
                                stringBitmapMap.get(item.getImg().get(0).getImgUrl()),
                                100));
                    }

                    startActivity(intent);


                }
            });
        }
    }

}

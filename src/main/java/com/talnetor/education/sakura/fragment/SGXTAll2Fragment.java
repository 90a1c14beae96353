/*
 * Shows one paged list of SGXTHomeBean.ResultBean rows in a pull-to-refresh RecyclerView. Pages
 * are fetched through Http.getIndex with the fixed arguments "2" and 2, and results are handled
 * over EventBus. A request starts from one of three places: a one-time lazy load when the page
 * first becomes visible, the refresh and load-more gestures, or a "sgxt_refresh_02" event. Results
 * arrive in onEvent as "get_index_success_02" or "get_index_error_02". All these paths share the
 * lastid cursor, resultBeanList and the adapter. Tapping a row's button opens
 * SGXTYWDetailsActivity for that row.
 */
package com.talnetor.education.sakura.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.activity.SGXTYWDetailsActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.SGXTHomeBean;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTAll2Fragment extends Fragment {

    private Context mContext;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nothing)
    RelativeLayout nothing;
    @BindView(R.id.rv_all2)
    RecyclerView rvThis;
    /**
     * Paging cursor sent with every getIndex call. In this class "99999" marks a first page: the
     * refresh paths reset to it, and onEvent checks for it to decide between replacing and
     * appending rows.
     */
    private String lastid = "99999";
    private List<SGXTHomeBean.ResultBean> resultBeanList = new ArrayList<>();
    private MyAdapter myAdapter;
    private Http http;
    private String studentstype;
    private String userid;
    /**
     * Stays true until the first success event has been handled, so the "no more content" toast
     * cannot appear on that first response.
     */
    private boolean first = true;
    /**
     * Set only at the end of initView, once http, the arguments and the bound views exist.
     * setUserVisibleHint checks it before loading, and onEvent checks it before touching
     * refreshLayout.
     */
    private boolean isCreateView = false;
    /**
     * Lets lazyLoad issue its request once per fragment instance; after that, data comes only from
     * the gestures or the refresh event.
     */
    private boolean isLoadData = false;
    private String username = null;

    /**
     * 重写这个方法每次fragment 切换都会调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, while http is still null; in that
        // case the load is left to onActivityCreated.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("F2", "销毁");
    }

    /**
     * Posts a loading notice for other subscribers, then requests a page from the current lastid
     * with "1" as the last argument.
     */
    private void lazyLoad() {
        if (!isLoadData) {
            BaseMessage message = new UserMessage();
            message.action = "sgxt_all_show_loading";
            EventBus.getDefault().post(message);
            LogUtils.e("F2", "发送请求");
            http.getIndex(userid, "2", studentstype, lastid, 2, username == null ? "" : username, "1");
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment that is already visible when it is created: its earlier
        // setUserVisibleHint call ran while isCreateView was false, so it skipped the load.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; any UserMessage posted between the two reaches
        // onEvent.
        EventBus.getDefault().register(this); //注册EventBus
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sgxtall2, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Must run after ButterKnife.bind because it uses refreshLayout and rvThis. The fragment needs
     * an arguments Bundle carrying "studentstype" and "username"; userid comes from SPUtils and
     * defaults to "".
     */
    private void initView() {
        http = new Http();
        studentstype = getArguments().getString("studentstype");
        username = getArguments().getString("username");
        userid = SPUtils.getString(getContext(), "userid", "");
        initRefreshLayout();
        rvThis.setLayoutManager(new LinearLayoutManager(getContext()));
        myAdapter = new MyAdapter(resultBeanList);
        rvThis.setAdapter(myAdapter);

        //可以网络请求了
        isCreateView = true;
    }

    private void initRefreshLayout() {
        // Load-more runs only on an explicit pull-up, not automatically when the list reaches its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                nothing.setVisibility(View.GONE);
                // The request is queued on the layout's handler, so it starts after the gesture
                // callback returns. Resetting lastid inside the runnable makes every refresh ask
                // for the first page.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        lastid = "99999";
                        http.getIndex(userid, "2", studentstype, lastid, 2, username == null ? "" : username, "1");
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                nothing.setVisibility(View.GONE);
                // Unlike refresh, this keeps lastid at the last row's id from the previous page,
                // so the request continues from there.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("上拉加载请求", "lastid" + lastid);
                        http.getIndex(userid, "2", studentstype, lastid, 2, username == null ? "" : username, "1");
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Every UserMessage stops both spinners at once with a 0 delay, including this class's own
        // loading notice.
        if (isCreateView) {
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);
        }
        switch (msg.action) {
            case "sgxt_refresh_02":
                BaseMessage message = new UserMessage();
                message.action = "sgxt_all_show_loading";
                EventBus.getDefault().post(message);
                lastid = "99999";
                // Same request as a refresh, except that the last argument is "0" instead of "1".
                http.getIndex(userid, "2", studentstype, lastid, 2, username == null ? "" : username, "0");
                break;
            case "get_index_error_02":
                ToastUtilsGood.showShort(getContext(), "获取内容失败");
                break;
            case "get_index_success_02":
                nothing.setVisibility(View.GONE);
                SGXTHomeBean sgxtHomeBean = (SGXTHomeBean) msg.data;
                List<SGXTHomeBean.ResultBean> objects = sgxtHomeBean.getResult();
                // An empty load-more keeps the rows already shown; an empty first page or refresh
                // clears them. The placeholder shows only for an empty list.
                if (objects.size() == 0) {
                    if ("99999".equals(lastid)) {
                        resultBeanList.clear();
                        myAdapter.notifyDataSetChanged();
                    }
                    if (resultBeanList.size() == 0) {
                        nothing.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ("99999".equals(lastid)) {
                        resultBeanList.clear();
                    }
                    // Rows are appended after any clearing, then the cursor moves to the last
                    // row's id. For example, a page ending in id 120 sets lastid to "120" for the
                    // next load-more.
                    resultBeanList.addAll(objects);
                    myAdapter.notifyDataSetChanged();
                    if (objects.size() != 0) {
                        if(objects.get(0)!=null){
                            lastid = String.valueOf(objects.get(objects.size() - 1).getId());
                        }
                    }
                }
                // Example: after the first page, a load-more from "120" returns nothing, so the
                // rows stay, lastid stays "120" and the toast shows. An empty refresh leaves
                // lastid at "99999" and shows no toast.
                if (!first) {
                    if (!"99999".equals(lastid)) {
                        if (objects.size() == 0) {
                            ToastUtilsGood.showShort(getContext(), "没有更多内容");
                        }
                    }
                }
                if (first) {
                    first = false;
                }

                // When isok is "0" and the page is empty, the list is emptied and the placeholder
                // shown even if earlier pages were on screen.
                if ("0".equals(msg.isok)) {
                    if (objects.size() == 0) {
                        resultBeanList.clear();
                        nothing.setVisibility(View.VISIBLE);
                        myAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //解除EventBus
    }

    /**
     * Binds each ResultBean to item_sgyw; it displays resultBeanList, the list that onEvent edits
     * in place.
     */
    class MyAdapter extends BaseQuickAdapter<SGXTHomeBean.ResultBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<SGXTHomeBean.ResultBean> data) {
            super(R.layout.item_sgyw, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SGXTHomeBean.ResultBean item) {
            helper.setText(R.id.number, item.getId());
            String state = "";
            // States "1", "2" and "3" map to the unprocessed, processed and completed labels; any
            // other value leaves the state text empty.
            switch (item.getStates()) {
                case "1":
                    state = "未处理";
                    break;
                case "2":
                    state = "已处理";
                    break;
                case "3":
                    state = "已完成";
                    break;
                default:
                    break;
            }
            helper.setText(R.id.state, state);
            helper.setText(R.id.name, item.getUserName());
            helper.setText(R.id.hf_type, item.getRevisitType());
            // Only "T" gets the complaint label; every other studentsType, null included, shows
            // the consultation label.
            helper.setText(R.id.sl_type, "T".equals(item.getStudentsType()) ? "投诉" : "咨询");
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SGXTYWDetailsActivity.class);
                    intent.putExtra("title", item.getStudentsType());
                    intent.putExtra("subtitle", "返回");
                    // The row goes to the details screen as the "bean" extra, and the raw
                    // studentsType goes as its title.
                    intent.putExtra("bean", item);
                    startActivity(intent);

                }
            });
        }
    }


}

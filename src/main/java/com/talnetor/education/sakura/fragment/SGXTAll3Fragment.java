/*
 * Shows one paged list of SGXTHomeBean.ResultBean rows in a pull-to-refresh RecyclerView. Pages
 * come from Http.getIndex with the fixed arguments "1" and 1, and results are handled over
 * EventBus. A fetch is started by a one-time lazy load on first visibility, by the refresh and
 * load-more gestures, or by a "sgxt_refresh_01" event. onEvent handles the outcome under
 * "get_index_success_01" or "get_index_error_01". The lastid cursor, resultBeanList and the
 * adapter are shared by all of these. Each row's button opens SGXTYWDetailsActivity for that row.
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

public class SGXTAll3Fragment extends Fragment {
    private Context mContext;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nothing)
    RelativeLayout nothing;
    @BindView(R.id.rv_all3)
    RecyclerView rvThis;
    /**
     * Paging cursor for getIndex. "99999" is this class's first-page marker: refreshes reset to
     * it, and onEvent compares against it to choose between replacing and appending rows.
     */
    private String lastid = "99999";
    private List<SGXTHomeBean.ResultBean> resultBeanList = new ArrayList<>();
    private MyAdapter myAdapter;
    private Http http;
    private String studentstype;
    private String userid;
    /**
     * Cleared after the first success event, so that first response never triggers the "no more
     * content" toast.
     */
    private boolean first = true;
    /**
     * Becomes true at the end of initView, after http, the arguments and the views are ready.
     * setUserVisibleHint checks it before loading, and onEvent checks it before using
     * refreshLayout.
     */
    private boolean isCreateView = false;
    /**
     * Limits lazyLoad to a single request per fragment instance; later data comes only from the
     * gestures or the refresh event.
     */
    private boolean isLoadData = false;
    private String username = null;

    /**
     * 重写这个方法每次fragment 切换都会调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before the view exists, while http is null; the load is then left to
        // onActivityCreated.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("F3", "销毁");
    }

    /**
     * Announces loading to other subscribers, then asks for a page from the current lastid with
     * "1" as the last argument.
     */
    private void lazyLoad() {
        if (!isLoadData) {
            BaseMessage message = new UserMessage();
            message.action = "sgxt_all_show_loading";
            EventBus.getDefault().post(message);
            LogUtils.e("F3", "发送请求");
            http.getIndex(userid, "1", studentstype, lastid, 1, username == null ? "" : username, "1");
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment that is visible from the start: its earlier setUserVisibleHint call
        // came before isCreateView was set and did nothing.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEvent receives every UserMessage posted
        // between the two.
        EventBus.getDefault().register(this); //注册EventBus
        mContext = getContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sgxtall3, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Depends on ButterKnife.bind having run, because it configures refreshLayout and rvThis. The
     * arguments Bundle must exist and carry "studentstype" and "username"; userid falls back to
     * "".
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
        // Load-more needs an explicit pull-up; reaching the end of the list does not trigger it.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                nothing.setVisibility(View.GONE);
                // Posting defers the request until after the gesture callback returns. lastid is
                // reset inside the runnable, so each refresh asks for the first page.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        lastid = "99999";
                        http.getIndex(userid, "1", studentstype, lastid, 1, username == null ? "" : username, "1");
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                nothing.setVisibility(View.GONE);
                // lastid keeps the last row's id from the previous page here, so the request picks
                // up after it.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("上拉加载请求", "lastid" + lastid);
                        http.getIndex(userid, "1", studentstype, lastid, 1, username == null ? "" : username, "1");
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Every UserMessage, this class's own loading notice included, ends both spinners at once
        // with a 0 delay.
        if (isCreateView) {
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);
        }
        switch (msg.action) {
            case "sgxt_refresh_01":
                BaseMessage message = new UserMessage();
                message.action = "sgxt_all_show_loading";
                EventBus.getDefault().post(message);
                lastid = "99999";
                // Same request as a refresh, except that the last argument is "0".
                http.getIndex(userid, "1", studentstype, lastid, 1, username == null ? "" : username, "0");
                break;
            case "get_index_error_01":
                ToastUtilsGood.showShort(getContext(), "获取内容失败");
                break;
            case "get_index_success_01":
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
                    // Rows are appended after any clearing, and the cursor moves to the last row's
                    // id. For example, a page ending in id 85 makes the next load-more send "85".
                    resultBeanList.addAll(objects);
                    myAdapter.notifyDataSetChanged();
                    if (objects.size() != 0) {
                        if(objects.get(0)!=null){
                            lastid = String.valueOf(objects.get(objects.size() - 1).getId());
                        }
                    }
                }
                // Example: a later load-more from "85" returns nothing, so the rows stay and the
                // toast shows. An empty refresh keeps lastid at "99999" and shows no toast.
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

                // With isok "0" and an empty page, the list is emptied and the placeholder shown,
                // whatever rows were on screen before.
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
     * Binds each ResultBean to item_sgyw over resultBeanList, which onEvent edits in place before
     * calling notifyDataSetChanged.
     */
    class MyAdapter extends BaseQuickAdapter<SGXTHomeBean.ResultBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<SGXTHomeBean.ResultBean> data) {
            super(R.layout.item_sgyw, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SGXTHomeBean.ResultBean item) {
            helper.setText(R.id.number, item.getId());
            String state = "";
            // States "1", "2" and "3" get the unprocessed, processed and completed labels; any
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
            // The complaint label appears only for "T"; any other studentsType, null included,
            // shows the consultation label.
            helper.setText(R.id.sl_type, "T".equals(item.getStudentsType()) ? "投诉" : "咨询");
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SGXTYWDetailsActivity.class);
                    intent.putExtra("title", item.getStudentsType());
                    intent.putExtra("subtitle", "返回");
                    // The row goes to the details screen as the "bean" extra, and its raw
                    // studentsType becomes the title.
                    intent.putExtra("bean", item);
                    startActivity(intent);

                }
            });
        }
    }

}

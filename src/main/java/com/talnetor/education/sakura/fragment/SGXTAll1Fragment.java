/*
 * Shows a paged list of type "3" records from Http.getIndex in a RecyclerView, with
 * pull-to-refresh and drag-only load-more. Paging is keyed by the id of the last row loaded. The
 * first request is lazy: it fires once, either from onActivityCreated when the fragment is already
 * visible or from setUserVisibleHint once the view exists, and isLoadData blocks any repeat.
 * onEvent then takes "get_index_success_03" replies and merges each page into resultBeanList, the
 * list the adapter reads. A lastid of "99999" means a first-page request, and it decides whether a
 * reply replaces the rows or is appended.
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

public class SGXTAll1Fragment extends Fragment {
    @BindView(R.id.rv_all1)
    RecyclerView rvThis;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nothing)
    RelativeLayout nothing;
    private Http http;
    private Context mContext;
    private String userid;
    private MyAdapter myAdapter;

    /**
     * After each non-empty page this becomes the id of that page's last row. For example, a page
     * ending at id 121 makes the next load-more send "121".
     */
    private String lastid = "99999";//"99999"表示请求第一页
    private List<SGXTHomeBean.ResultBean> resultBeanList = new ArrayList<>();
    /**
     * True until the first "get_index_success_03" arrives. It keeps the "no more content" toast
     * from showing on that first reply.
     */
    private boolean first = true;
    private boolean isCreateView = false;//View是否创建
    private boolean isLoadData = false;//数据是否是加载过
    /**
     * Read from the arguments; when null, an empty string is sent instead.
     */
    private String username = null;
    private String studentstype;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreateView)
            lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("F1","销毁");
    }

    private void lazyLoad() {
        if (!isLoadData) {
            BaseMessage message = new UserMessage();
            // This fragment's own onEvent also receives this message. It only stops the refresh
            // and load-more animations and matches no case.
            message.action = "sgxt_all_show_loading";
            EventBus.getDefault().post(message);
            LogUtils.e("F1","发送请求");
            // The last argument is "1" here and for pull-to-refresh, but "0" for the
            // "sgxt_refresh_03" event.
            http.getIndex(userid, "3", studentstype, lastid, 3,username == null ? "" : username,"1");
            // Set after the request, so showing the tab again does not reload. Later loads come
            // only from the refresh and load-more listeners or the refresh event.
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //第一次创建加载数据
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sgxtall1, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        http = new Http();
        // Requires arguments to be set, or getArguments() returns null and this line throws.
        studentstype = getArguments().getString("studentstype");
        userid = SPUtils.getString(getContext(), "userid", "");
        username = getArguments().getString("username");
        initRefreshLayout();
        rvThis.setLayoutManager(new LinearLayoutManager(getContext()));
        myAdapter = new MyAdapter(resultBeanList);
        rvThis.setAdapter(myAdapter);
        // Set last, so lazyLoad only runs once http, the adapter and the layout manager exist.
        isCreateView = true;


    }


    private void initRefreshLayout() {
        // Load-more then starts only from an explicit upward drag, never from reaching the end of
        // the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                nothing.setVisibility(View.GONE);
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to "99999" makes the reply replace the list instead of
                        // appending to it.
                        lastid = "99999";
                        http.getIndex(userid, "3",studentstype, lastid, 3,username == null ? "" : username,"1");
                    }
                });

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                nothing.setVisibility(View.GONE);
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("上拉加载请求", "lastid" + lastid);
                        // lastid is unchanged after an empty page, so dragging again repeats the
                        // same request.
                        http.getIndex(userid, "3",studentstype, lastid, 3,username == null ? "" : username,"1");
                    }
                });
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {


        // Any UserMessage ends both animations at once, including unrelated ones. The check skips
        // this before the views are bound.
        if (isCreateView) {
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);
        }

        switch (msg.action) {
            // An outside request to reload from the first page, passing "0" as the last argument.
            case "sgxt_refresh_03":
                BaseMessage message = new UserMessage();
                message.action = "sgxt_all_show_loading";
                EventBus.getDefault().post(message);
                lastid = "99999";
                http.getIndex(userid, "3",studentstype, lastid, 3,username == null ? "" : username,"0");
                break;
            case "get_index_error_03":
                ToastUtilsGood.showShort(getContext(), "获取内容失败");
                break;
            case "get_index_success_03":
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
                    if (resultBeanList.size() == 0) {//这个用来判断是最初的界面还是发了刷新的数据
                        nothing.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ("99999".equals(lastid)) {
                        resultBeanList.clear();
                    }
                    resultBeanList.addAll(objects);
                    myAdapter.notifyDataSetChanged();
                    // Uses the last row's id as the next cursor, e.g. ids 130 down to 121 set
                    // lastid to "121".
                    if (objects.size() != 0 && objects.get(0) != null) {
                        lastid = String.valueOf(objects.get(objects.size() - 1).getId());
                    }


                }
                // Fires only for an empty load-more after the first reply. An empty refresh leaves
                // lastid at "99999", so it shows no toast.
                if (!first && !"99999".equals(lastid) && objects.size() == 0) {
                    ToastUtilsGood.showShort(getContext(), "没有更多内容");
                }
                if (first) {
                    first = false;

                }



                // With isok "0", an empty reply clears the rows and shows the placeholder, even
                // when lastid is not "99999".
                if ("0".equals(msg.isok) && objects.size()==0) {
                    resultBeanList.clear();
                    nothing.setVisibility(View.VISIBLE);
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads resultBeanList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseQuickAdapter<SGXTHomeBean.ResultBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<SGXTHomeBean.ResultBean> data) {
            super(R.layout.item_sgyw, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SGXTHomeBean.ResultBean item) {
            helper.setText(R.id.number, item.getId());
            String state = "";
            // States "1", "2" and "3" map to labels, and any other value leaves the label blank.
            // getStates must not return null, or the switch throws NullPointerException.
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
            }
            helper.setText(R.id.state, state);
            helper.setText(R.id.name, item.getUserName());
            helper.setText(R.id.hf_type, item.getRevisitType());
            // "T" is labelled as a complaint, and every other type as a consultation.
            helper.setText(R.id.sl_type, "T".equals(item.getStudentsType()) ? "投诉" : "咨询");
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SGXTYWDetailsActivity.class);

                    // Passes the raw students type as the title. Passing the whole row as "bean"
                    // requires ResultBean to be Serializable or Parcelable, which are the only
                    // object types putExtra accepts.
                    intent.putExtra("title", item.getStudentsType());

                    intent.putExtra("subtitle", "返回");

                    intent.putExtra("bean", item);
                    startActivity(intent);
                }
            });
        }
    }
}

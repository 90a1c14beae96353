/*
 * Shows a paged list of student archive records in a RecyclerView and fetches the first page
 * lazily, once the page is both created and visible. Each request goes through
 * Http.getStudentsArchive with lastid as the paging cursor. Results come back asynchronously as
 * UserMessage events, delivered on the main thread via EventBus, which is registered in onCreate
 * and unregistered in onDestroy. Pull-to-refresh resets the cursor so the next result replaces the
 * list, while load-more sends the id of the last record received. The event handler appends rows,
 * advances the cursor, shows an empty placeholder, and shows toasts for end-of-list and failure.
 */
package com.talnetor.education.sakura.fragment;

import android.content.Context;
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
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.SGXTStudentFile;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.LogUtils;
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

/**
 * 该档案
 */

public class AllStudentFileFragment extends Fragment {

    private Context mContext;
    /**
     * Read from the "id" argument and passed as the second parameter of every archive request.
     */
    private String id;//页面类型
    private String userid;
    /**
     * Starts at "99999", and refresh resets it to that value; a successful page that arrives while
     * it holds that value clears the list first. After each non-empty page it becomes the id of
     * that page's last record.
     */
    private String lastid = "99999";
    private Http http;
    /**
     * Backing list shared with myAdapter; it is changed in place and then the adapter is notified,
     * so it must not be reassigned.
     */
    private List<SGXTStudentFile.ResultBean.StudentsArchiveBean> resultBeanList = new ArrayList<>();
    /**
     * True until the first successful result is handled, which keeps the "no more content" toast
     * off the initial load.
     */
    private boolean first = true;

    /**
     * Set at the end of initView; keeps lazyLoad and the refresh-finish calls in onEvent from
     * touching unbound views.
     */
    private boolean isCreateView = false;
    /**
     * Makes the lazy first request happen at most once; later requests come only from refresh or
     * load-more.
     */
    private boolean isLoadData = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If visibility arrives before the view exists, the load is left to onActivityCreated.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isLoadData) {
            //发消息给学生管理更改为显示加载框
            BaseMessage message = new UserMessage();
            message.action = "sgxt_stu_file_show_loading";
            EventBus.getDefault().post(message);
            LogUtils.e("该档案", "发送请求");
            // lastid still holds its initial value here, so this result clears the list before
            // filling it.
            http.getStudentsArchive(userid, id, "0", "", lastid, 0);
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when created, because setUserVisibleHint then
        // ran while isCreateView was still false.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_student_file,container,false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        http = new Http();
        id = getArguments().getString("id");
        userid = getArguments().getString("userid");
        // Must run after ButterKnife.bind, because its listeners use refreshLayout and nothing.
        initRefreshLayout();
        rvThis.setLayoutManager(new LinearLayoutManager(getContext()));
        myAdapter = new MyAdapter(resultBeanList);
        rvThis.setAdapter(myAdapter);
        isCreateView = true;
    }

    @BindView(R.id.rv_all)
    RecyclerView rvThis;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyAdapter myAdapter;
    @BindView(R.id.nothing)
    RelativeLayout nothing;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg){
        if (isCreateView){
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);
        }
        switch (msg.action){
            case "get_students_archive_success_00"://获取学生档案列表成功
                SGXTStudentFile sgxtStudentFile = (SGXTStudentFile) msg.data;
                List<SGXTStudentFile.ResultBean.StudentsArchiveBean> resultBeen
                        = sgxtStudentFile.getResult().get(0).getStudentsArchive();//这里只请求一个，所以只取第一个
                // The placeholder shows only if nothing is listed yet, so an empty load-more keeps
                // the existing rows.
                if (resultBeen.size() == 0){
                    if (resultBeanList.size() == 0){
                        nothing.setVisibility(View.VISIBLE);
                    }
                }else {
                    if ("99999".equals(lastid)){
                        resultBeanList.clear();
                    }
                    resultBeanList.addAll(resultBeen);
                    myAdapter.notifyDataSetChanged();
                    if (resultBeen.size() != 0 && resultBeen.get(0) != null){
                        // The id of this page's last record becomes the cursor for the next
                        // load-more.
                        lastid = String.valueOf(resultBeen.get(resultBeen.size()-1).getId());
                    }
                }
                if (!first){
                    if (!"99999".equals(lastid) && resultBeen.size() == 0){//没有下一页了
                        ToastUtilsGood.showShort(getContext(),"没有更多内容");
                    }
                }
                if (first){
                    first = false;
                }
                break;
            case "get_students_archive_error_00":
                // A failure leaves the list and lastid unchanged, so the next pull retries from
                // the same cursor.
                ToastUtilsGood.showShort(getContext(),"获取内容失败");
                break;
        }
    }

    /**
     * Needs bound views and is called from initView before isCreateView is set.
     */
    private void initRefreshLayout() {
        //关闭自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        //触发刷新回调
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Hidden before each request; onEvent shows it again if the result and the list
                // are both empty.
                nothing.setVisibility(View.GONE);
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the cursor makes the next successful result replace the list
                        // instead of extending it.
                        lastid = "99999";
                        http.getStudentsArchive(userid, id, "0", "", lastid, 0);
                    }
                });
            }
        });
        //触发加载更多回调
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                nothing.setVisibility(View.GONE);
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("上拉加载请求", "lastid" + lastid);
                        // Sends the current cursor, which after any page is the id of the last
                        // record received.
                        http.getStudentsArchive(userid, id, "0", "", lastid, 0);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each archive record to item_student_file, one text view per field, using
     * resultBeanList as its data.
     */
    class MyAdapter extends BaseQuickAdapter<SGXTStudentFile.ResultBean.StudentsArchiveBean ,BaseViewHolder>{

        public MyAdapter(@Nullable List<SGXTStudentFile.ResultBean.StudentsArchiveBean> data) {
            super(R.layout.item_student_file, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SGXTStudentFile.ResultBean.StudentsArchiveBean item) {
            helper.setText(R.id.number,item.getId());
            helper.setText(R.id.time,item.getCtime());
            helper.setText(R.id.character,item.getCharacter());
            helper.setText(R.id.problem,item.getGoQuestions());
            helper.setText(R.id.emphasis,item.getLimelight());
            helper.setText(R.id.remark,item.getRemark());
        }
    }
}

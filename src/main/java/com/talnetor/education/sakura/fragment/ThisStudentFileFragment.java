/*
 * Shows one student's archive records as a paged list and loads the first page lazily, once the
 * fragment is both visible and has its view built. Each request goes through
 * Http.getStudentsArchive with the cursor lastid and first posts a "sgxt_stu_file_show_loading"
 * message. Results come back later as UserMessage events on EventBus and are handled in onEvent on
 * the main thread. Pull-to-refresh resets the cursor to "99999" so the next response replaces the
 * list. Load-more sends the current cursor, which each non-empty page moves to the id of its last
 * record.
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

public class ThisStudentFileFragment extends Fragment {
    private Http http;
    private String id;
    private String userid;
    private Context mContext;
    /**
     * Paging cursor sent with every request; "99999" stands for the first page, and onEvent clears
     * the list when a page arrives while it holds that value.
     */
    private String lastid="99999";
    private MyAdapter myAdapter;
    /**
     * True until the first response is handled; it keeps the end-of-list toast from showing for
     * the initial load.
     */
    private boolean first = true;
    /**
     * Set at the end of initView, so a visibility change that comes before the views and http
     * exist does not start a load.
     */
    private boolean isCreateView = false;
    /**
     * Makes lazyLoad send its request at most once; refresh and load-more send requests without
     * checking it.
     */
    private boolean isLoadData = false;
    /**
     * The same list instance is handed to the adapter, so clear/addAll followed by
     * notifyDataSetChanged is enough to update the RecyclerView.
     */
    private List<SGXTStudentFile.ResultBean.StudentsArchiveBean> resultBeanList = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_this)
    RecyclerView rvThis;
    @BindView(R.id.nothing)
    RelativeLayout nothing;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView, so both flags must hold; the earlier
        // case is covered by onActivityCreated.
        if (isVisibleToUser && isCreateView){
            lazyLoad();
        }
    }

    private void lazyLoad(){
        if (!isLoadData) {

            BaseMessage message = new UserMessage();
            message.action = "sgxt_stu_file_show_loading";
            EventBus.getDefault().post(message);
            LogUtils.e("该档案","发送请求");
            http.getStudentsArchive(userid, id, "1", "", lastid, 1);
            // Set right after sending, so showing the tab again later does not repeat the initial
            // request.
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that was already visible before its view existed, when
        // setUserVisibleHint skipped the load because isCreateView was still false.
        if (getUserVisibleHint()){
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole lifetime from onCreate to onDestroy, so events can arrive
        // before the view is bound.
        EventBus.getDefault().register(this);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_this_student_file, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }



    private void initView() {
        http = new Http();
        // The fragment arguments must carry "id" and "userid"; both go into every archive request.
        id = getArguments().getString("id");
        userid = getArguments().getString("userid");
        initRefreshLayout();
        rvThis.setLayoutManager(new LinearLayoutManager(getContext()));
        myAdapter = new MyAdapter(resultBeanList);
        rvThis.setAdapter(myAdapter);
        isCreateView = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Any UserMessage, even one with an unrelated action, ends the refresh and load-more
        // animations at once, but only after the bound views exist.
        if (isCreateView){
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);

        }
        switch (msg.action){
            case "get_students_archive_success_01":
                SGXTStudentFile sgxtStudentFile = (SGXTStudentFile) msg.data;
                // Reads only the first element of result, so the response must hold at least one.
                List<SGXTStudentFile.ResultBean.StudentsArchiveBean> resultBeen = sgxtStudentFile.getResult().get(0).getStudentsArchive();
                // An empty page shows the "nothing" view only when no records are listed at all;
                // records that are already shown stay.
                if (resultBeen.size()==0){
                    if (resultBeanList.size()==0)
                        nothing.setVisibility(View.VISIBLE);
                }else {
                    // "99999" marks a fresh load, so the old list is replaced
                    if ("99999".equals(lastid)){
                        resultBeanList.clear();
                    }
                    resultBeanList.addAll(resultBeen);
                    myAdapter.notifyDataSetChanged();
                    // Moves the cursor to the last record's id. For example, a page with ids 120
                    // down to 101 sets lastid to "101", and the next load-more sends "101".
                    if (resultBeen.size()!=0)
                        if (resultBeen.get(0)!=null)
                            lastid = String.valueOf(resultBeen.get(resultBeen.size() - 1).getId());
                }
                // After the first response, an empty page with a cursor other than "99999" means
                // load-more reached the end, so a toast is shown. An empty refresh keeps "99999"
                // and shows none.
                if (!first){
                    if (!"99999".equals(lastid)&&resultBeen.size()==0){
                        ToastUtilsGood.showShort(getContext(),"没有更多内容");
                    }
                }
                if (first){
                    first = false;
                }
                break;
            case "get_students_archive_error_01":
                ToastUtilsGood.showShort(getContext(),"获取内容失败");
                break;
        }
    }

    private void initRefreshLayout() {
        // Auto load-more is off, so more records are fetched only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                nothing.setVisibility(View.GONE);
                // The request runs as a posted task on the layout's UI thread after the listener
                // returns.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        BaseMessage message = new UserMessage();
                        message.action = "sgxt_stu_file_show_loading";
                        EventBus.getDefault().post(message);
                        // Reset before the request so that onEvent replaces the list rather than
                        // appending to it.
                        lastid = "99999";
                        http.getStudentsArchive(userid,id, "1", "", lastid, 1);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                nothing.setVisibility(View.GONE);
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        BaseMessage message = new UserMessage();
                        message.action = "sgxt_stu_file_show_loading";
                        EventBus.getDefault().post(message);
                        LogUtils.e("上拉加载请求","lastid"+lastid);
                        // The cursor is not reset here, so the request continues after the last
                        // record already shown.
                        http.getStudentsArchive(userid,id, "1", "", lastid, 1);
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
     * Binds each archive record's fields to the text views of item_student_file.
     */
    class MyAdapter extends BaseQuickAdapter<SGXTStudentFile.ResultBean.StudentsArchiveBean,BaseViewHolder>{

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

/*
 * Shows a paged list of solution records for the id in the launching intent, and lets the user
 * open SGXTAddSolutionActivity for that id. Each page is requested through
 * Http.getAppServicesByServicesId("0", id, lastid). It comes back to onEvent as an EventBus
 * UserMessage on the main thread. `lastid` is the paging cursor: "99999" makes onEvent replace the
 * shown rows, while any other value makes it append. Pull-to-refresh resets the cursor and pull-up
 * load-more reuses it. Both are wired in initRefreshLayout, which initView calls before sending
 * the first request.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.SGXTBaseActivity;
import com.talnetor.education.sakura.bean.SGXTSolutionBean;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTSolutionListActivity extends SGXTBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.nothing)
    RelativeLayout nothing;
    @BindView(R.id.rv_this)
    RecyclerView rvThis;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyAdapter myAdapter;
    private Http http;
    private String id;
    /**
     * Holds "99999" for the first request and after each refresh. After any non-empty page it
     * holds the id of that page's last row.
     */
    private String lastid = "99999";

    private List<SGXTSolutionBean.ResultBean> resultBeanList = new ArrayList<>();
    /**
     * Stays true until the first reply is handled, which keeps the "no more" toast from appearing
     * on the initial load.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution_list);
        ButterKnife.bind(this);


        initView();
    }

    private void initView() {

        http = new Http();
        id = getIntent().getStringExtra("id");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String subTitle = getIntent().getStringExtra("subTitle") == null ? "" : getIntent().getStringExtra("subTitle");
        toolbar.setSubtitle(subTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("处理方案");
        setSubtitleOnClick();

        initRefreshLayout();


        rvThis.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter(resultBeanList);
        rvThis.setAdapter(myAdapter);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SGXTSolutionListActivity.this, SGXTAddSolutionActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("subTitle", "处理方案");
                startActivity(intent);
            }
        });
        // The first page is requested with lastid still at "99999", so its reply replaces the
        // list.
        http.getAppServicesByServicesId("0", id, lastid);
    }

    /**
     * 处理EventBus消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        loading.setVisibility(View.GONE);
        // Both indicators are stopped for every message, because the handler cannot tell whether a
        // refresh or a load-more started the request.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        switch (msg.action) {
            case "get_app_services_by_servicesid_error":
                ToastUtilsGood.showShort(SGXTSolutionListActivity.this, "获取内容失败");
                break;
            case "get_app_services_by_servicesid_success":
                SGXTSolutionBean sgxtSolutionBean = (SGXTSolutionBean) msg.data;
                List<SGXTSolutionBean.ResultBean> resultBean = sgxtSolutionBean.getResult();
                if (resultBean.size() == 0) {
                    if (resultBeanList.size() == 0) {
                        nothing.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The list is cleared only when the cursor is "99999" and the page has rows.
                    // An empty refresh reply therefore leaves the current rows in place.
                    if ("99999".equals(lastid)) {
                        resultBeanList.clear();
                    }
                    resultBeanList.addAll(resultBean);
                    myAdapter.notifyDataSetChanged();
                    if (resultBean.size() != 0 && resultBean.get(0) != null) {
                        // Moves the cursor to the last row of this page. For example, a page whose
                        // last id is 120 makes the next load-more send "120".
                        lastid = String.valueOf(resultBean.get(resultBean.size() - 1).getId());
                    }
                }
                // The "no more" toast appears only after the first reply, with a non-reset cursor
                // and an empty page. In practice that means a load-more that found nothing.
                if (!first && !"99999".equals(lastid)) {
                    if (resultBean.size() == 0) {
                        ToastUtilsGood.showShort(SGXTSolutionListActivity.this, "没有更多内容");
                    }
                }
                if (first) {
                    first = false;
                }
                break;
        }
    }

    /**
     * Fills each row's five text fields from one SGXTSolutionBean.ResultBean.
     */
    class MyAdapter extends BaseQuickAdapter<SGXTSolutionBean.ResultBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<SGXTSolutionBean.ResultBean> data) {
            super(R.layout.item_solution, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SGXTSolutionBean.ResultBean item) {
            helper.setText(R.id.number, item.getId());
            helper.setText(R.id.time, item.getAcceptanceTime());
            helper.setText(R.id.name, item.getServicesName());
            helper.setText(R.id.character, item.getAcceptanceContent());
            helper.setText(R.id.problem, item.getAcceptanceType());
        }
    }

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
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {

        // Auto load-more is off, so reaching the end of the list sends no request until the user
        // pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                nothing.setVisibility(View.GONE);
                // The request is posted to the layout's queue, so it goes out after the refresh
                // callback returns.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the cursor here is what makes onEvent clear the old rows when
                        // the reply has rows.
                        lastid = "99999";
                        http.getAppServicesByServicesId("0", id, lastid);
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
                        // Load-more sends the current cursor unchanged; only onEvent moves it, and
                        // only after a non-empty page.
                        LogUtils.e("上拉加载请求", "lastid" + lastid);
                        http.getAppServicesByServicesId("0", id, lastid);
                    }
                });
            }
        });
    }
}

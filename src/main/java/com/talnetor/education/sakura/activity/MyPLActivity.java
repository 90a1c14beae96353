/*
 * Lists comments fetched for the user id stored under "userid" in a pull-to-refresh list, paged by
 * a cursor. initView wires MyAdapter to tmpBeanList and sends the first getPl request. Each reply
 * later reaches onEvent on the main thread as a UserMessage, which replaces or appends rows and
 * advances lastid. lastid is the state shared by the refresh listener, the load-more listener and
 * the reply handler: refresh resets it before requesting, and load-more reuses it. The toolbar
 * navigation icon and the subtitle both close the screen.
 */
package com.talnetor.education.sakura.activity;

import android.graphics.Color;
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

import com.talnetor.education.sakura.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.ChaKanHuiTie;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DateUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import flyn.Eyes;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPLActivity extends BaseActivity {
    @BindView(R.id.nothing)
    RelativeLayout nothing;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;

    private String userid;
    private Http http;
    /**
     * Paging cursor sent with every getPl call. onEvent also treats the value 99999 as a first
     * page, so it must be restored before any refresh request.
     */
    private String lastid = "99999";
    /**
     * Backing list handed to MyAdapter. onEvent changes it in place and then notifies the adapter,
     * so it must stay this same instance.
     */
    private List<ChaKanHuiTie.ResultBean> tmpBeanList = new ArrayList<>();
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        SPUtils.putString(this, "subtitle", "评论");
        userid = SPUtils.getString(this, "userid", "");
        http = new Http();
        initRefreshLayout();
        myAdapter = new MyAdapter(tmpBeanList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(myAdapter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setSubtitle("我");
        toolbar.setSubtitleTextAppearance(this,R.style.Subtitle);
        toolbarTitle.setText("评论");
        setSubtitleOnClick();

        //请求数据
        http.getPl("5", userid, lastid);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_pl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Any reply, whatever its action, hides the loading cover and ends both the refresh and
        // load-more animations, so no spinner is left running after a failed request.
        loading.setVisibility(View.GONE);
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
        switch (msg.action) {
            case "get_pl_success":
                // The result comes back untyped, so it is read as a raw list and each element is
                // converted below.
                ResultModel model = (ResultModel) msg.data;
                List<?> list = (List<?>) model.getResult();
                // A refresh (and the first load) replaces the rows, a load-more appends them. The
                // comments have the shape of a post's replies.
                if ("99999".equals(lastid)) {
                    tmpBeanList.clear();
                }
                Gson gson = new Gson();
                for (Object comment : list) {
                    // Round-trips each element through a Gson JSON tree to turn whatever object
                    // the parser produced into a typed ResultBean.
                    tmpBeanList.add(gson.fromJson(gson.toJsonTree(comment), ChaKanHuiTie.ResultBean.class));
                }
                myAdapter.notifyDataSetChanged();
                // The cursor moves to the ID of the last row held, and only when this page brought
                // rows. For example, if the last row now has ID 812, lastid becomes "812" and the
                // next load-more sends it; an empty page leaves lastid unchanged.
                if (list.size() != 0) {
                    lastid = String.valueOf(tmpBeanList.get(tmpBeanList.size() - 1).getID());
                }
                // The empty view appears only when no rows exist at all. Refresh and load-more
                // hide it again.
                if (tmpBeanList.size() == 0) {
                    nothing.setVisibility(View.VISIBLE);
                }
                break;
            // On failure the rows and lastid stay as they were and only a toast is shown.
            case "get_pl_error":
                ToastUtilsGood.showShort(this, "获取内容失败");
                break;
        }
    }

    private void initRefreshLayout() {
        // Load-more fires only on an explicit pull-up, not automatically when the list reaches its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                nothing.setVisibility(View.GONE);
                // The request is posted to the layout's message queue, so it runs after this
                // callback returns.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the cursor first makes the reply handler clear the list before
                        // adding this page.
                        lastid = "99999";
                        http.getPl("", userid, lastid);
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
                        http.getPl("", userid, lastid);
                    }
                });
            }
        });
    }

    class MyAdapter extends BaseQuickAdapter<ChaKanHuiTie.ResultBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<ChaKanHuiTie.ResultBean> data) {
            super(R.layout.item_home_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChaKanHuiTie.ResultBean item) {
            // The name and content arrive URL-encoded and are decoded for display. A null name
            // shows the fixed placeholder text instead.
            helper.setText(R.id.comment_name, item.getNName() == null ? "空空如也" : URLDecoder.decode(item.getNName()));
            helper.setText(R.id.comment_time, DateUtils.getShowTimes(item.getBTime()));
            helper.setText(R.id.reply_content, URLDecoder.decode(item.getFContent()));
        }
    }

    /**
     * Makes the subtitle close the screen by reading Toolbar's private mSubtitleTextView through
     * reflection. getDeclaredField searches only the runtime class itself. The field holds a view
     * only after setSubtitle has set text, so this must run after setSubtitle, as initView does.
     */
    private void setSubtitleOnClick() {
        Field f = null;
        try {
            //获取类中的成员变量mSubtitleTextView
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        //允许访问私有变量
        f.setAccessible(true);
        TextView tv = null;
        try {
            //在toolbar对象中获取该属性的值mSubtitleTextView
            tv = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Long subtitles are cut at the start, so their end stays visible.
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

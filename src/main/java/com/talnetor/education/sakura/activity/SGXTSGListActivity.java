/*
 * Lists the managers returned for the id in the launching intent, lets the user mark any of them,
 * and shows the marked manager ids in a toast when the add control is tapped. initView sends the
 * request through Http.getManagerName. The reply comes back as an EventBus UserMessage, which
 * onEvent handles on the main thread. onEvent wraps each row in an unselected TmpBean and appends
 * it to `list`. MyAdapter is built over that same list: onEvent refreshes it with
 * notifyDataSetChanged, and the add handler reads the flags that the adapter's clicks set.
 */
package com.talnetor.education.sakura.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.SGXTBaseActivity;
import com.talnetor.education.sakura.bean.SGXTSGBean;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTSGListActivity extends SGXTBaseActivity {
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
    private MyAdapter myAdapter;
    private Http http;
    /**
     * Taken from the intent's "id" extra and passed as the only argument to getManagerName.
     */
    private String id;

    /**
     * Rows shown by MyAdapter. onEvent only ever appends to it, and the add handler scans it for
     * marked rows.
     */
    private List<TmpBean>list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgtxsglist);
        ButterKnife.bind(this);


        initView();
    }

    private void initView() {

        http = new Http();
        id=getIntent().getStringExtra("id");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing "subTitle" extra becomes "", so setSubtitle never gets null here.
        String subTitle = getIntent().getStringExtra("subTitle") == null ? "" : getIntent().getStringExtra("subTitle");
        toolbar.setSubtitle(subTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("添加宿管");
        // Runs after setSubtitle, which is what gives the Toolbar the subtitle view this method
        // reads.
        setSubtitleOnClick();


        rvThis.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter(list);
        rvThis.setAdapter(myAdapter);

        //请求宿管列表
        http.getManagerName(id);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of the marked rows, each followed by a comma. For example, marking
                // managers 3 and 7 shows "3,7,", and marking none shows an empty toast.
                StringBuffer stringBuffer=new StringBuffer();
                for(int i=0;i<list.size();i++){
                    if(list.get(i).isFlag()){
                        stringBuffer.append(list.get(i).getResultBean().getManagerId()+",");
                    }
                }

                ToastUtilsGood.showShort(SGXTSGListActivity.this,stringBuffer.toString());
            }
        });
    }

    /**
     * 处理EventBus消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Hides the loading overlay for every message, including actions this switch ignores.
        loading.setVisibility(View.GONE);
        switch (msg.action) {
            case "get_manager_name_error":
                ToastUtilsGood.showShort(SGXTSGListActivity.this, "获取内容失败");
                break;
            case "get_manager_name_success":
                SGXTSGBean sgxtSolutionBean = (SGXTSGBean) msg.data;
                List<SGXTSGBean.ResultBean> resultBean = sgxtSolutionBean.getResult();
                // The empty-state view appears only when both this reply and the existing list are
                // empty, so rows already on screen keep it hidden.
                if (resultBean.size() == 0) {
                    if (list.size() == 0) {
                        nothing.setVisibility(View.VISIBLE);
                    }
                } else {
                    List<TmpBean> tmpBeen = new ArrayList<>();
                    for (int i = 0; i < resultBean.size(); i++) {
                        TmpBean bean=new TmpBean();
                        bean.setResultBean(resultBean.get(i));
                        // Every new row starts unmarked, so a fresh reply never carries a
                        // selection over.
                        bean.setFlag(false);
                        tmpBeen.add(bean);
                    }

                    // New rows go after the existing ones; nothing here clears the list first.
                    list.addAll(tmpBeen);
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Binds each TmpBean to a row showing the manager name and a mark button that reflects and
     * toggles the row's flag.
     */
    class MyAdapter extends BaseQuickAdapter<TmpBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<TmpBean> data) {
            super(R.layout.item_sgxt_sg_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TmpBean item) {
            helper.setText(R.id.sg_name, item.getResultBean().getManagerName());
            final Button button= helper.getView(R.id.flag);
            // Visibility is set from the item on every bind because row views are reused for other
            // items while scrolling.
            if(item.isFlag()){
                button.setVisibility(View.VISIBLE);
            }else{
                button.setVisibility(View.INVISIBLE);
            }

            // Flips the item's flag and updates the mark button at once, so no adapter refresh is
            // needed for the change.
            helper.setOnClickListener(R.id.flag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isFlag()) {
                        item.setFlag(false);
                        button.setVisibility(View.INVISIBLE);
                    } else {
                        item.setFlag(true);
                        button.setVisibility(View.VISIBLE);
                    }
                }
            });
            // R.id.btn toggles the same way. An INVISIBLE view takes no touches, so marking a row
            // starts here, and either control can then clear it.
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isFlag()) {
                        item.setFlag(false);
                        button.setVisibility(View.INVISIBLE);
                    } else {
                        item.setFlag(true);
                        button.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Pairs one manager row from the reply with its selection flag. The flag lives only in memory,
     * for the add handler to read.
     */
    private class TmpBean {
        private SGXTSGBean.ResultBean resultBean;

        private boolean flag;

        public SGXTSGBean.ResultBean getResultBean() {
            return resultBean;
        }

        public void setResultBean(SGXTSGBean.ResultBean resultBean) {
            this.resultBean = resultBean;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Uses reflection to reach the Toolbar's private subtitle TextView. Long subtitles are cut at
     * the start so the end stays visible, and tapping the subtitle closes the screen.
     */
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

}

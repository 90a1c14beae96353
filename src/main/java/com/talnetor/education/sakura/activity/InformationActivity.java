/*
 * Shows a list of news items, each with its browse count, title, summary and image, and opens an
 * item's news URL in WebViewActivity when tapped. initView wires the toolbar and adapter and calls
 * Http.getZxInfo once. The result comes back as a UserMessage event, and onEvent replaces zxList
 * and notifies zxAdapter. Tapping the toolbar subtitle closes the screen, through a reflective
 * lookup of the toolbar's subtitle view.
 */
package com.talnetor.education.sakura.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.Zx;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.AutoLinearLayoutManager;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.squareup.picasso.Picasso;

import flyn.Eyes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    private ZxAdapter zxAdapter;
    /**
     * Items shown by zxAdapter; onEvent replaces its contents with each successful result.
     */
    private List<Zx.ResultBean> zxList = new ArrayList<>();
    private Http http;
    private Context mContext;

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(InformationActivity.this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Every UserMessage hides the loading overlay first, even an error or an action this screen
     * does not handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {

        loading.setVisibility(View.GONE);

        switch (msg.action) {
            case "get_zx_success":
                Zx zx = (Zx) msg.data;
                // A missing body or result leaves the current list unchanged.
                if (zx == null || zx.getResult() == null)
                    return;
                zxList.clear();
                zxList.addAll(zx.getResult());
                zxAdapter.notifyDataSetChanged();
                break;
            // On error the list is left as it was and only the overlay is hidden.
            case "get_zx_error":

                break;
        }
    }

    protected void initView() {

        // Stores the section title under the same "subtitle" key that ForumTopicActivity writes
        // its trimmed zone name to, so whichever screen was opened last sets the value.
        SPUtils.putString(InformationActivity.this, "subtitle", "资讯");

        mContext = InformationActivity.this;
        http = new Http();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setSubtitle("首页");
        toolbar.setSubtitleTextAppearance(InformationActivity.this, R.style.Subtitle);
        toolbarTitle.setText("资讯");
        // Runs after setSubtitle, because Toolbar creates its subtitle view only once a subtitle
        // is set.
        setSubtitleOnClick();
        rv.setLayoutManager(new AutoLinearLayoutManager(mContext));
        zxAdapter = new ZxAdapter(zxList);
        zxAdapter.openLoadAnimation();
        rv.setAdapter(zxAdapter);
        rv.setNestedScrollingEnabled(false);
        http.getZxInfo();


    }

    // Reaches the toolbar's private subtitle view so tapping it closes the screen.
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

    class ZxAdapter extends BaseQuickAdapter<Zx.ResultBean, BaseViewHolder> {

        public ZxAdapter(@Nullable List<Zx.ResultBean> data) {
            super(R.layout.item_information, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Zx.ResultBean item) {
            // Fills the row with browse count, title and summary; the image shows banner_default
            // while loading and on failure.
            helper.setText(R.id.hot_count, item.getBrowseCount());
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.content, item.getSContent());
            Picasso.with(mContext).load(item.getImg()).placeholder(R.drawable.banner_default).error(R.drawable.banner_default)
                    .into((ImageView) helper.getView(R.id.img));
            // Tapping opens the item's news URL in WebViewActivity, with "资讯" sent as both the
            // "subTitle" and the "zhuanfa" extra.
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
                    intent.putExtra("url", item.getNewsURL());
                    intent.putExtra("subTitle", "资讯");
                    intent.putExtra("zhuanfa", "资讯");
                    startActivity(intent);
                }
            });
        }
    }
}

/*
 * Shows the user agreement read from the bundled asset rules.json. initView takes the toolbar
 * title and subtitle from the launching Intent and saves a title under the "subtitle" key in
 * SPUtils. It then parses the asset with Gson into a RulesBean and lists its result items. Each
 * item row is drawn by MyAdapter, which holds a nested RecyclerView of sub-entries drawn by
 * MyAdapterSub; empty titles, contents or sub lists are hidden in their rows.
 */
package com.talnetor.education.sakura.activity;

import android.content.Context;
import android.content.res.AssetManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.RulesBean;
import com.talnetor.education.sakura.utils.SPUtils;

import flyn.Eyes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RulesActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    private MyAdapter myAdapter;
    /**
     * Top-level sections of the agreement; initView replaces this list with the parsed one.
     */
    private List<RulesBean.ResultBean> resultBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(RulesActivity.this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(RulesActivity.this);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setSubtitle(getIntent().getStringExtra("subtitle"));
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText(title);
        // The full agreement title is stored in the shorter form "使用协议"; any other title is stored
        // as received.
        if ("用户使用协议".equals(title)) {
            title = "使用协议";
        }
        SPUtils.putString(this, "subtitle", title);
        setSubtitleOnClick();
        // The whole asset is read synchronously on the main thread before the list is built.
        String str = getJson("rules.json", this);
        Type listType = new TypeToken<RulesBean>() {
        }.getType();
        Gson gson = new Gson();
        // Gson maps the JSON straight onto RulesBean; the TypeToken describes RulesBean itself,
        // not a list.
        RulesBean rulesBean = gson.fromJson(str, listType);
        resultBeen = rulesBean.getResult();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(myAdapter = new MyAdapter(resultBeen));
        // Starts the list at its first section.
        rv.smoothScrollToPosition(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rules;
    }

    /**
     * Reads an asset file as text. Lines are joined with no separator, so line breaks in the file
     * are dropped, which JSON parsing tolerates between tokens. On an IOException the stack trace
     * is printed and whatever was read so far is returned.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Same reflection as in the other screens: it takes the Toolbar's private subtitle TextView,
     * ellipsizes it at the start and makes a tap on it close this screen.
     */
    private void setSubtitleOnClick() {
        // Toolbar has no public accessor for its subtitle view
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);
        TextView mSubTV = null;
        try {
            mSubTV = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mSubTV.setEllipsize(TextUtils.TruncateAt.START);
        mSubTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds one agreement section. A new LinearLayoutManager and MyAdapterSub are attached to the
     * row's nested sub_rv on every bind, so a recycled row always shows the current item's
     * sub-entries.
     */
    class MyAdapter extends BaseQuickAdapter<RulesBean.ResultBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<RulesBean.ResultBean> data) {
            super(R.layout.item_rules, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RulesBean.ResultBean item) {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.content, item.getContent());
            List<RulesBean.ResultBean.SubsBean> subList = item.getSubs();
            RecyclerView rv = helper.getView(R.id.sub_rv);
            rv.setLayoutManager(new LinearLayoutManager(RulesActivity.this));
            rv.setAdapter(new MyAdapterSub(subList));
            // An empty title or content hides its view, and the nested list is hidden when the
            // item has no sub-entries.
            helper.setVisible(R.id.title, !"".equals(item.getTitle()));
            helper.setVisible(R.id.content, !"".equals(item.getContent()));
            helper.setVisible(R.id.sub_rv, subList.size() != 0);

        }
    }

    /**
     * Binds one sub-entry inside a section, hiding the subtitle or sub-content view when its text
     * is empty.
     */
    class MyAdapterSub extends BaseQuickAdapter<RulesBean.ResultBean.SubsBean, BaseViewHolder> {

        public MyAdapterSub(@Nullable List<RulesBean.ResultBean.SubsBean> data) {
            super(R.layout.item_rules_sub, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RulesBean.ResultBean.SubsBean item) {
            helper.setText(R.id.subTitle, item.getSubTitle());
            helper.setText(R.id.subContent, item.getSubContent());
            helper.setVisible(R.id.subTitle, !"".equals(item.getSubTitle()));
            helper.setVisible(R.id.subContent, !"".equals(item.getSubContent()));
        }
    }

}

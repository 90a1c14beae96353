/*
 * Hosts three tabbed pages in a ViewPager, titled completed, handled and unhandled, each backed by
 * its own fragment class. initView sets up the toolbar, draws dividers between tabs, attaches
 * VpAdapter and then reads the intent extras, selecting the tab given by the "index" extra.
 * VpAdapter builds each fragment once, passing studentstype and, when present, username as
 * arguments. onEvent shows a shared loading overlay for the "sgxt_all_show_loading" action and
 * hides it for any other UserMessage.
 */
package com.talnetor.education.sakura.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.SGXTBaseActivity;
import com.talnetor.education.sakura.fragment.SGXTAll1Fragment;
import com.talnetor.education.sakura.fragment.SGXTAll2Fragment;
import com.talnetor.education.sakura.fragment.SGXTAll3Fragment;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTAllYwActivity extends SGXTBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_container)
    ViewPager viewPager;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    /**
     * Fragments are cached here so getItem returns the same instance each time the pager asks for
     * a page.
     */
    private Fragment completedFragment;
    private Fragment unhandledFragment;
    private Fragment handledFragment;
    /**
     * In this class it appears only in the log line at the end of initView.
     */
    private String lastid = "99999999";
    private Http http;
    private String userid;
    private String states;
    private String username=null;
    private String studentstype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgxtall_yw);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        http = new Http();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String subTitle = getIntent().getStringExtra("subTitle") == null ? "" : getIntent().getStringExtra("subTitle");
        toolbar.setSubtitle(subTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("宿管登录系统");
        setSubtitleOnClick();
        // The first child of TabLayout is the LinearLayout strip holding the tab views, so its
        // divider settings draw a vertical line between adjacent tabs.
        LinearLayout linearlayout = (LinearLayout) tabLayout.getChildAt(0);
        linearlayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearlayout.setDividerDrawable(ContextCompat.getDrawable(this,
                R.drawable.shape_layout_divider_vertical));
        viewPager.setAdapter(new VpAdapter(SGXTAllYwActivity.this,getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // With three pages, a limit of 3 keeps every page alive once created instead of destroying
        // pages two swipes away.
        viewPager.setOffscreenPageLimit(3);

        userid = getIntent().getStringExtra("userid");
        states = getIntent().getStringExtra("states");
        username = getIntent().getStringExtra("username");
        studentstype = getIntent().getStringExtra("studentstype");
        // The extra must be a decimal string naming a page from 0 to 2; Integer.parseInt throws on
        // null or non-numeric text.
        int index = Integer.parseInt(getIntent().getStringExtra("index"));
        viewPager.setCurrentItem(index);
        // Selects the tab as well as the page, so tab highlight and pager agree from the start.
        tabLayout.getTabAt(index).select();
        LogUtils.e("宿管首页调接口", userid + "<>" + states+ "<>" + studentstype + "<>" + lastid);
    }


    /**
     * Every event first hides the overlay; only "sgxt_all_show_loading" shows it again, so any
     * other message clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        loading.setVisibility(View.GONE);
        switch (msg.action) {
            case "sgxt_all_show_loading":
                loading.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reads the Toolbar's private mSubtitleTextView by reflection to ellipsize long subtitles at
     * the start and to finish the activity when the subtitle is tapped.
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

    /**
     * Inner, non-static class so getItem can read the outer studentstype and username fields and
     * the cached fragments.
     */
    public class VpAdapter extends FragmentPagerAdapter {

        private final static int PAGE_COUNT = 3;
        private Context mContext;

        public VpAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        /**
         * The bundle is built on every call but attached only when a fragment is first created, so
         * later changes to studentstype or username do not reach an existing page. Position 1 maps
         * to SGXTAll2Fragment and position 2 to SGXTAll3Fragment; any position outside 0 to 2
         * returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            bundle.putString("studentstype",studentstype);
            if (username!=null)
                bundle.putString("username",username);
            switch (position) {
                case 0:
                    if (completedFragment == null) {
                        completedFragment = new SGXTAll1Fragment();
                        completedFragment.setArguments(bundle);
                    }
                    fragment = completedFragment;
                    break;
                case 1:
                    if (handledFragment == null) {
                        handledFragment = new SGXTAll2Fragment();
                        handledFragment.setArguments(bundle);
                    }

                    fragment = handledFragment;
                    break;
                case 2:
                    if (unhandledFragment == null){
                        unhandledFragment = new SGXTAll3Fragment();
                        unhandledFragment.setArguments(bundle);
                    }


                    fragment = unhandledFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position){
                case 0:
                    title = "已完成";
                    break;
                case 1:
                    title = "已处理";
                    break;
                case 2:
                    title = "未处理";
                    break;
                default:
                    break;
            }
            return title;
        }
    }
}

/*
 * Builds a screen of three tab pages under a toolbar whose navigation arrow and subtitle text both
 * close the screen. onCreate calls initView, which hides the loading overlay, saves a subtitle
 * string to shared preferences, and sets up the toolbar. It then gives the pager a VpAdapter and
 * links the sliding tab strip to that pager. The adapter creates each page's fragment on first
 * request and keeps it in the activity's fields for reuse. A main-thread EventBus handler receives
 * UserMessage events.
 */
package com.talnetor.education.sakura.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.fragment.JapaneseWelfare01Fragment;
import com.talnetor.education.sakura.fragment.JapaneseWelfare02Fragment;
import com.talnetor.education.sakura.fragment.JapaneseWelfare04Fragment;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.widget.NoScrollViewPager;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import flyn.Eyes;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JapaneseWelfareActivity extends BaseActivity {

    @BindView(R.id.tabLayout01)
    SlidingTabLayout tabLayout01;
    @BindView(R.id.vp_container)
    NoScrollViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;

    private Http http;

    /**
     * Filled lazily by VpAdapter.getItem: positions 0, 1 and 2 use the 01, 02 and 04 fields in
     * that order.
     */
    private Fragment welfare01Fragment,welfare02Fragment,welfare03Fragment,welfare04Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_japanese_welfare;
    }


    protected void initView() {
        loading.setVisibility(View.GONE);
        // Stores the screen name in shared preferences under the key "subtitle".
        SPUtils.putString(JapaneseWelfareActivity.this,"subtitle","日语福利");
        http = new Http();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JapaneseWelfareActivity.this.finish();
            }
        });
        // The subtitle must be set before setSubtitleOnClick runs, because the support Toolbar
        // only creates its subtitle TextView when a non-empty subtitle is first set.
        toolbar.setSubtitle("首页");
        toolbar.setSubtitleTextAppearance(JapaneseWelfareActivity.this,R.style.Subtitle);
        toolbarTitle.setText("日语福利");
        setSubtitleOnClick();
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new VpAdapter(this, getSupportFragmentManager()));
        // Must come after setAdapter, because the tab strip builds its tabs from the adapter's
        // count and page titles.
        tabLayout01.setViewPager(viewPager);
        tabLayout01.setSnapOnTabClick(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
            default:
                break;
        }
    }
    /**
     * 通过反射设置副标题点击事件
     */
    private void setSubtitleOnClick() {
        // 通过反射 获得Toolbar中包含的副标题的TextView
        Field f = null;
        try {
            // Reads the Toolbar's private subtitle view by reflection so a click listener and
            // ellipsizing can be put on it.
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);
        TextView t = null;
        try {
            t = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Ellipsizing at the start keeps the end of a long subtitle visible.
        t.setEllipsize(TextUtils.TruncateAt.START);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JapaneseWelfareActivity.this.finish();
            }
        });
    }

    /**
     * Declared as an inner (non-static) class so getItem can read and fill the activity's cached
     * fragment fields.
     */
    public class VpAdapter extends FragmentPagerAdapter {
        private Context mContext;

        public VpAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        /**
         * Returned by getCount. Positions 0 to 2 each have a case in getItem and getPageTitle, so
         * this must stay in step with those switches.
         */
        private static final int PAGE_COUNT = 3;

        /**
         * The body is left empty, so the base adapter never detaches a page's fragment when it
         * leaves the screen. Every page stays attached once it has been created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Every page gets an empty Bundle as its arguments. Position 2, for example, creates
            // JapaneseWelfare04Fragment on its first request and returns that same instance from
            // its field on each later call.
            Bundle bundle = new Bundle();
            switch (position) {
                case 0: //推荐页面
                    if (welfare01Fragment == null) {
                        welfare01Fragment = new JapaneseWelfare01Fragment();
                        welfare01Fragment.setArguments(bundle);

                    }
                    fragment = welfare01Fragment;
                    break;
                case 1://课程列表
                    if (welfare02Fragment == null) {
                        welfare02Fragment = new JapaneseWelfare02Fragment();
                        welfare02Fragment.setArguments(bundle);
                    }
                    fragment = welfare02Fragment;
                    break;
                case 2:
                    if (welfare04Fragment == null) {
                        welfare04Fragment = new JapaneseWelfare04Fragment();
                        welfare04Fragment.setArguments(bundle);
                    }
                    fragment = welfare04Fragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions without a case keep this empty title. The title for position 0 is padded
            // with spaces.
            String title = "";
            switch (position) {
                case 0:
                    title = " 推荐 ";
                    break;
                case 1:
                    title = "加纳课程";
                    break;
                case 2:
                    title = "ACG集结";
                    break;
            }
            return title;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

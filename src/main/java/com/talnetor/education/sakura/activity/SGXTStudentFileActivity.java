/*
 * Shows a two-tab screen of student records for one student, identified by the "userid" and "id"
 * extras of the launching intent. Those two values are kept in fields and handed on to each tab's
 * fragment through its arguments, and to the add screen through its intent. The pager adapter
 * creates each tab fragment on first request and caches it in an activity field. The toolbar's
 * back arrow and its subtitle text both close the screen. An EventBus handler for UserMessage
 * turns a loading overlay on or off.
 */
package com.talnetor.education.sakura.activity;

import android.content.Context;
import android.content.Intent;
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
import com.talnetor.education.sakura.fragment.AllStudentFileFragment;
import com.talnetor.education.sakura.fragment.ThisStudentFileFragment;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTStudentFileActivity extends SGXTBaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_container)
    ViewPager viewPager;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Read from the launching intent in initView; null if that extra is absent, and passed on
     * as-is to both fragments and to the add screen.
     */
    private String id;
    private String userid;
    /**
     * Filled by VpAdapter.getItem the first time each page is asked for, so later requests for the
     * same position get the same fragment and its arguments are built only once.
     */
    private Fragment thisSF;
    private Fragment allSF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_file);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        userid = getIntent().getStringExtra("userid");
        id = getIntent().getStringExtra("id");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing "subTitle" extra becomes an empty string rather than null.
        String subTitle = getIntent().getStringExtra("subTitle") == null ? "" : getIntent().getStringExtra("subTitle");
        toolbar.setSubtitle(subTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);

        toolbarTitle.setText("学生档案");
        // Runs after the subtitle text and its appearance are set, because it reaches into the
        // toolbar's own subtitle view.
        setSubtitleOnClick();


        // The tab strip is taken as the TabLayout's first child; middle dividers draw the divider
        // drawable between the two tabs only, not at the edges.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_layout_divider_vertical));
        viewPager.setAdapter(new VpAdapter(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 is at least the page count minus one, so both fragments stay alive while
        // the user swipes between tabs.
        viewPager.setOffscreenPageLimit(2);

        // Opens the add screen for the same student, forwarding the two identifiers read in
        // initView.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SGXTStudentFileActivity.this, SGXTAddStudentFileActivity.class);
                intent.putExtra("userid", userid);
                intent.putExtra("id", id);
                intent.putExtra("subTitle", "学生档案");
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Hiding first on every event means only the show-loading action leaves the overlay
        // visible; each other action, including the archive success and error ones, clears it.
        loading.setVisibility(View.GONE);
        switch (msg.action) {
            case "sgxt_stu_file_show_loading":
                loading.setVisibility(View.VISIBLE);
                break;
            case "get_students_archive_error_00":

                break;
            case "get_students_archive_error_01":

                break;
            case "get_students_archive_success_00":

                break;
            case "get_students_archive_success_01":

                break;
        }
    }

    /**
     * Reads the toolbar's private mSubtitleTextView field by reflection. It then sets start
     * ellipsizing so a long subtitle keeps its end visible, and makes a tap on the subtitle finish
     * the activity, just like the navigation arrow.
     */
    private void setSubtitleOnClick() {
        Field declaredField = null;
        try {
            declaredField = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        declaredField.setAccessible(true);
        TextView subtitle = null;
        try {
            subtitle = (TextView) declaredField.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        subtitle.setEllipsize(TextUtils.TruncateAt.START);
        subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Supplies the two pages (this record, all records) to the ViewPager, building fragments from
     * the activity's userid and id fields.
     */
    public class VpAdapter extends FragmentPagerAdapter {
        private Context mContext;
        private static final int PAGE_COUNT = 2;

        public VpAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position other than 0 or 1; with PAGE_COUNT at 2 the pager asks
            // only for those two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (thisSF == null) {
                        thisSF = new ThisStudentFileFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userid);
                        bundle.putString("id", id);
                        thisSF.setArguments(bundle);
                    }
                    fragment = thisSF;
                    break;
                case 1:
                    if (allSF == null) {
                        allSF = new AllStudentFileFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userid);
                        bundle.putString("id", id);
                        allSF.setArguments(bundle);
                    }
                    fragment = allSF;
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
            // Falls back to an empty title for any position outside 0 and 1.
            String title = "";
            switch (position) {
                case 0:
                    title = "该档案";
                    break;
                case 1:
                    title = "所有档案";
                    break;
            }
            return title;
        }
    }

}

/*
 * Drives three screens under Robolectric while signed in as a fresh phone number, and checks what
 * each one shows or starts. The news test reads the loaded list and checks the intent behind a
 * row's button. The welfare test seeds eleven posts in two zones, then opens the welfare screen
 * from the home feed. It pages one tab by dragging and checks the other two tabs and the player
 * intent. The ask-a-teacher test checks the toast each button raises. Started activities are read
 * back as recorded intents, and later screens are started from those intents.
 */
package com.talnetor.education.sakura;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.ninegrid.NewMyVideoPlayerActivity;
import com.talnetor.education.sakura.activity.AskATeacherActivity;
import com.talnetor.education.sakura.activity.InformationActivity;
import com.talnetor.education.sakura.activity.JapaneseWelfareActivity;
import com.talnetor.education.sakura.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30-J32: news, welfare videos, ask a teacher.
 */
public class WelfareTest extends AppTest {
    /**
     * Prefix shared by the video URLs seeded into posts and the "videoUrl" extra expected on the
     * player intent.
     */
    private static final String FILES = "http://app.learning.example/files/";

    @Test
    public void newsListOpensEachPage() throws Exception {
        signedIn("13100000001");
        InformationActivity news = start(InformationActivity.class, new Intent());
        RecyclerView rv = news.findViewById(R.id.rv);
        // Polls until three rows exist before any row is read or clicked.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("日语能力考报名开始", text(row(rv, 1), R.id.title));
        click(row(rv, 1).findViewById(R.id.btn));
        // Robolectric records the intent without launching it, so only its target class and "url"
        // extra are checked.
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.learning.example/news/2.html", page.getStringExtra("url"));
    }

    /**
     * Measuring and laying out the pager makes it create its page fragments; before that the
     * FragmentPagerAdapter tag "android:switcher:<pager id>:<position>" finds no fragment, and
     * getView() would fail on null.
     */
    private static RecyclerView grid(JapaneseWelfareActivity welfare, int page) {
        View pager = welfare.findViewById(R.id.vp_container);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        Fragment fragment = welfare.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":" + page);
        return fragment.getView().findViewById(R.id.rv);
    }

    /**
     * One upward drag on the given view, from y=1000 to y=400 over 30 ms, used to ask the list for
     * its next page.
     */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 700, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, 400, 0));
    }

    @Test
    public void welfareTabsListTheVideosPageThemAndPlayThem() throws Exception {
        String me = signedIn("13100000002").get("ID").getAsString();
        for (int i = 1; i <= 11; i++) {
            // Post i gets file v<i>.mp4; video1 goes to zone 1003 and video2..video11 to zone
            // 1001, so eleven posts are split 1 and 10 between the zones.
            server.forum.insert(me, i == 1 ? 1003 : 1001, "video" + i, "v", Collections.singletonList(FILES + "v" + i + ".mp4"));
        }
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView feed = main.findViewById(R.id.main_content).findViewById(R.id.rv);
        click(row(feed, 0).findViewById(R.id.home_b));
        // Starts the activity from the intent the home_b click recorded, since Robolectric does
        // not launch it.
        JapaneseWelfareActivity welfare = start(JapaneseWelfareActivity.class, shadowOf(main).getNextStartedActivity());

        RecyclerView recommend = grid(welfare, 0);
        waitFor(() -> recommend.getAdapter().getItemCount() == 10);
        // The first page holds ten rows, newest first, so video11 (the last inserted) is on top.
        assertEquals("video11", text(row(recommend, 0), R.id.tv_title));
        row(recommend, 9);
        pullUp((View) recommend.getParent());
        // The drag brings in the one post left, video1, as row 10.
        waitFor(() -> recommend.getAdapter().getItemCount() == 11);
        row(recommend, 10);
        pullUp((View) recommend.getParent());
        // With all eleven shown, a further drag only raises the "no more content" toast.
        waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));

        click(((ViewGroup) welfare.findViewById(R.id.tabLayout01)).getChildAt(1));
        RecyclerView course = grid(welfare, 1);
        // Page 1 lists the ten zone-1001 posts, again newest first.
        waitFor(() -> course.getAdapter().getItemCount() == 10);
        assertEquals("video11", text(row(course, 0), R.id.tv_title));
        click(((ViewGroup) welfare.findViewById(R.id.tabLayout01)).getChildAt(2));
        RecyclerView acg = grid(welfare, 2);
        // Page 2 holds just video1, the only post in zone 1003.
        waitFor(() -> acg.getAdapter().getItemCount() == 1);
        click(row(acg, 0).findViewById(R.id.rl_bg));
        Intent player = shadowOf(welfare).getNextStartedActivity();
        assertEquals(NewMyVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(FILES + "v1.mp4", player.getStringExtra("videoUrl"));
    }

    @Test
    public void askATeacherOpensFromTheHomeEntryAndItsButtonsAnswer() throws Exception {
        signedIn("13100000003");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView feed = main.findViewById(R.id.main_content).findViewById(R.id.rv);
        // This entry opens on a long click, not a plain one.
        longClick(row(feed, 0).findViewById(R.id.home_c));
        AskATeacherActivity ask = start(AskATeacherActivity.class, shadowOf(main).getNextStartedActivity());
        click(ask, R.id.submit);
        // Each button answers with a toast naming it, so the latest toast text is checked after
        // each click.
        assertEquals("提交", ShadowToast.getTextOfLatestToast());
        click(ask, R.id.picture);
        assertEquals("图片", ShadowToast.getTextOfLatestToast());
    }
}

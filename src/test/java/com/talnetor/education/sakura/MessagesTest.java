/*
 * Checks that push payloads become stored messages, badges and list entries. `PushManager` is
 * initialised with the app's push and intent services, the payloads are delivered, and the badge,
 * the feed card and the three tabbed message lists are read. Tapping a comment opens its post,
 * marks it read and lowers the counts in the badge, the tab title and the message store.
 */
package com.talnetor.education.sakura;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.talnetor.education.sakura.activity.PostDetailsActivity;
import com.talnetor.education.sakura.activity.SystemMessageActivity;
import com.talnetor.education.sakura.db.NotificationMessageManager;
import com.talnetor.education.sakura.getui.DemoIntentService;
import com.talnetor.education.sakura.getui.DemoPushService;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28: pushes stored as messages, the three lists, badges, read state, live counts.
 */
public class MessagesTest extends AppTest {

    /** A push arrives; the feed lays out before the next one, as it does between real pushes. */
    private static void push(RecyclerView feed, String json) {
        // Delivers the JSON as UTF-8 bytes, then lays out the feed so that updates from one push
        // are shown before the next.
        PushManager.getInstance().deliver(json.getBytes(StandardCharsets.UTF_8));
        row(feed, 0);
    }

    /**
     * Selects the pager page, then measures and lays it out at 1080×1600 so that the page's
     * fragment has a view. It looks the fragment up by the "android:switcher:<pager
     * id>:<position>" tag that `FragmentPagerAdapter` gives its fragments.
     */
    private static RecyclerView list(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.message_pager);
        pager.setCurrentItem(page);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        String tag = "android:switcher:" + R.id.message_pager + ":" + page;
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv);
    }

    @Test
    public void pushesLandInTheirListsWithBadgesAndATapReadsAndOpensThePost() throws Exception {
        String me = signedIn("13200000001").get("ID").getAsString();
        String other = server.newUser("13200000002", "x").get("ID").getAsString();
        server.forum.insert(me, 1, "mine", "%E6%88%91%E7%9A%84", Collections.<String>emptyList());
        // The push services must be registered before any delivery, or the payloads have no
        // receiver.
        PushManager.getInstance().initialize(app(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(app(), DemoIntentService.class);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView feed = main.findViewById(R.id.main_content).findViewById(R.id.rv);
        waitFor(() -> feed.getAdapter().getItemCount() == 2);

        // The payloads are push types 1, 2, 3 and 9 about post 1. Their text fields are
        // percent-encoded, and the assertions below expect them decoded.
        push(feed, "{\"type\":\"1\",\"result\":[{\"PostID\":1,\"FUserImage\":\"\",\"FUserName\":\"%E5%B0%8F%E7%BA%A2\",\"FContent\":\"%E5%A5%BD\",\"FTime\":\"2019-03-01T10:00:00\",\"SContent\":\"%E6%88%91%E7%9A%84\"}]}");
        push(feed, "{\"type\":\"2\",\"result\":[{\"SCardID\":\"1\",\"Gooduserid\":\"" + other + "\",\"Gooduserimage\":\"\",\"Goodusename\":\"%E5%B0%8F%E7%BA%A2\",\"GoodTime\":\"2019-03-01T10:01:00\",\"Scontent\":\"%E6%88%91%E7%9A%84\"}]}");
        push(feed, "{\"type\":\"3\",\"result\":[{\"Fsid\":\"1\",\"SuserImage\":\"\",\"SuserName\":\"%E8%80%81%E5%B8%88\",\"SContent\":\"%E5%9B%9E%E5%A4%8D\",\"Stime\":\"2019-03-01T10:02:00\"}]}");
        push(feed, "{\"type\":\"9\",\"result\":[{\"PostID\":1}]}");
        // The badge shows three unread messages. The feed card shows the comment count, the
        // liker's name and the like count that the pushes updated.
        waitFor(() -> "3".equals(text(main.getWindow().getDecorView(), R.id.badge_message)));
        assertEquals("2", text(row(feed, 1), R.id.comment_count));
        assertEquals("小红", text(row(feed, 1), R.id.dianzan_User));
        assertEquals("1", text(row(feed, 1), R.id.praise_count));

        click(main, R.id.tab_message);
        TabLayout tabs = main.findViewById(R.id.message_tabs);
        // The comments tab title carries its unread count in brackets.
        assertEquals("评论(1)", tabs.getTabAt(0).getText().toString());
        RecyclerView comments = list(main, 0);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        View comment = row(comments, 0);
        assertEquals("小红", text(comment, R.id.m1_title));
        assertEquals("原贴 :我的", text(comment, R.id.m1_yuan_content));
        assertEquals(1, list(main, 1).getAdapter().getItemCount());
        assertEquals("回复", text(row(list(main, 2), 0), R.id.m3_content));

        // Opening the comment's post marks it read. The badge drops to 2, the tab title loses its
        // count, and the store reports 2 unread for the user.
        click(row(comments, 0).findViewById(R.id.btn_all));
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("scid"));
        waitFor(() -> "2".equals(text(main.getWindow().getDecorView(), R.id.badge_message)));
        assertEquals("评论", tabs.getTabAt(0).getText().toString());
        assertEquals(2, new NotificationMessageManager().getUnreadMessageByOpenId(me));

        // The system-message entry opens its own screen.
        click(main, R.id.system_message);
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

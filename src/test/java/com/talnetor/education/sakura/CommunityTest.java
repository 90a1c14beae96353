/*
 * Exercises the community tab, the all-zones list, a single zone page and the bank pages against
 * the forum data in ApiServer. signedIn writes the user into preferences before a screen starts.
 * Each test taps rows and buttons, then checks adapter counts, the server's follow sets and the
 * intents the screens started. The next helper consumes started intents in order, so each check
 * reads the start that the tap before it caused.
 */
package com.talnetor.education.sakura;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnetor.education.sakura.activity.BOCServiceActivity;
import com.talnetor.education.sakura.activity.CategoryMoreActivity;
import com.talnetor.education.sakura.activity.CurrencyExchangeActivity;
import com.talnetor.education.sakura.activity.ForumTopicActivity;
import com.talnetor.education.sakura.activity.PostDetailsActivity;
import com.talnetor.education.sakura.activity.SendPostActivity;
import com.talnetor.education.sakura.activity.WebViewActivity;
import com.talnetor.education.sakura.net.API;
import com.talnetor.education.sakura.widget.CommonFootView;

import apistub.ApiServer;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17-J20: the community tab, all zones, a zone, the bank pages.
 */
public class CommunityTest extends AppTest {

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk through the
     * starts in order.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void communityTabFollowsARecommendedZoneAndOpensZones() throws Exception {
        String me = signedIn("13400000001").get("ID").getAsString();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tab_com);
        // After the tab switch, the community page is the second child of the main content.
        View com = ((android.view.ViewGroup) main.findViewById(R.id.main_content)).getChildAt(1);
        RecyclerView zones = com.findViewById(R.id.rv_xbtj);
        // Nine zones are recommended while the user follows none, and the "none followed" view
        // shows.
        waitFor(() -> zones.getAdapter().getItemCount() == 9);
        assertEquals("留学生活", text(row(zones, 0), R.id.category));
        assertEquals(View.VISIBLE, com.findViewById(R.id.no_have_ygz).getVisibility());

        click(row(zones, 0).findViewById(R.id.iv_right));
        // The followed zone leaves the recommended list, 9 → 8. Zone 1 joins the user's follows on
        // the server, and the followed-zones view replaces the empty one.
        waitFor(() -> zones.getAdapter().getItemCount() == 8);
        assertTrue(server.forum.zoneFollows.get(me).contains(1));
        assertEquals(View.VISIBLE, com.findViewById(R.id.have_ygz).getVisibility());

        click(com.findViewById(R.id.ygz01));
        // Opening a followed zone passes the user id on to the zone screen.
        Intent zone = next(main);
        assertEquals(ForumTopicActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(me, zone.getStringExtra("userid"));
        click(com.findViewById(R.id.more));
        assertEquals(CategoryMoreActivity.class.getName(), next(main).getComponent().getClassName());
        click(com.findViewById(R.id.home_a));
        assertEquals(CurrencyExchangeActivity.class.getName(), next(main).getComponent().getClassName());
        click(com.findViewById(R.id.home_b));
        assertEquals(BOCServiceActivity.class.getName(), next(main).getComponent().getClassName());

        // With the stand-in down, a failed follow and a failed refresh leave the tab usable
        server.stop();
        // With the server stopped, a follow tap must finish with the loading view hidden again.
        click(row(zones, 0).findViewById(R.id.iv_right));
        waitFor(() -> !com.findViewById(R.id.detail_loading).isShown());
        View content = ((android.view.ViewGroup) com.findViewById(R.id.refreshLayout)).getChildAt(0);
        pull(com.findViewById(R.id.refreshLayout), 600);
        // Pulling down moves the list's content; after the refresh fails, it returns to 0.
        assertTrue(content.getTranslationY() != 0);
        waitFor(() -> content.getTranslationY() == 0);
        // A new server is put in place so the test's teardown has a running one to stop.
        server = new ApiServer(80);
    }

    @Test
    public void allZonesFollowAndUnfollowAndOpenAZone() throws Exception {
        String me = signedIn("13400000002").get("ID").getAsString();
        // Zone 2 is followed before the screen opens, so its row starts in the followed state.
        server.forum.follows(server.forum.zoneFollows, me).add(2);
        CategoryMoreActivity all = start(CategoryMoreActivity.class, new Intent().putExtra("userid", me));
        RecyclerView rv = all.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 9);
        assertEquals("语言学习", text(row(rv, 1), R.id.category));
        // Row 1 holds zone 2, so this tap removes the follow. The tap on row 2 then adds zone 3.
        click(row(rv, 1).findViewById(R.id.iv_right));
        waitFor(() -> !server.forum.zoneFollows.get(me).contains(2) && !all.findViewById(R.id.detail_loading).isShown());
        click(row(rv, 2).findViewById(R.id.iv_right));
        waitFor(() -> server.forum.zoneFollows.get(me).contains(3) && !all.findViewById(R.id.detail_loading).isShown());

        // A tap on the row itself, not on its button, opens the zone with the user id.
        click(row(rv, 0));
        Intent zone = next(all);
        assertEquals(ForumTopicActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(me, zone.getStringExtra("userid"));
    }

    @Test
    public void zoneListsItsPostsPagesThemAndTogglesFollowing() throws Exception {
        String me = signedIn("13400000003").get("ID").getAsString();
        // Even numbers go to zone 4 and odd ones to zone 5, so each zone gets six posts.
        for (int i = 1; i <= 12; i++) {
            server.forum.insert(me, i % 2 == 0 ? 4 : 5, "post" + i, "text", Collections.<String>emptyList());
        }
        CategoryMoreActivity all = start(CategoryMoreActivity.class, new Intent().putExtra("userid", me));
        RecyclerView zones = all.findViewById(R.id.rv);
        waitFor(() -> zones.getAdapter().getItemCount() == 9);
        click(row(zones, 3));
        // The intent that the zones list started is replayed to open zone 4.
        ForumTopicActivity zone = start(ForumTopicActivity.class, next(all));
        RecyclerView rv = zone.findViewById(R.id.rv);
        // Row 0 is the header, whose count reads 6, and the newest post, post12, comes first in
        // row 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals("post12", text(row(rv, 1), R.id.content_title));
        assertEquals("6", text(row(rv, 0), R.id.count));

        click(row(rv, 0).findViewById(R.id.iv_right));
        waitFor(() -> server.forum.zoneFollows.get(me).contains(4) && !zone.findViewById(R.id.detail_loading).isShown());

        View refresh = zone.findViewById(R.id.refreshLayout);
        // The list is scrolled to its last row before pulling up to load more.
        row(rv, 6);
        pull(refresh, -600);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        // Loading more adds one row whose first child is the end-of-list footer.
        assertTrue("the end of the list shows", ((android.view.ViewGroup) row(rv, 7)).getChildAt(0) instanceof CommonFootView);
        server.forum.insert(me, 4, "post13", "text", Collections.<String>emptyList());
        row(rv, 0);
        // Pull to refresh from the top reloads the list, so the newly inserted post13 shows first.
        pull(refresh, 600);
        waitFor(() -> "post13".equals(text(row(rv, 1), R.id.content_title)));
        assertEquals(8, rv.getAdapter().getItemCount());

        click(row(rv, 1).findViewById(R.id.btn));
        Intent details = next(zone);
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Opening a post passes its id as scid; zoneId carries the zone to the post editor.
        assertEquals("13", details.getStringExtra("scid"));
        click(zone, R.id.edit);
        Intent send = next(zone);
        assertEquals(SendPostActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("4", send.getStringExtra("zoneId"));
    }

    @Test
    public void bankAndExchangePagesOpenTheirAddresses() throws Exception {
        signedIn("13400000004");
        BOCServiceActivity boc = start(BOCServiceActivity.class, new Intent());
        click(boc, R.id.btn);
        Intent web = next(boc);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(API.API_FOREIGN_CURRENCY, web.getStringExtra("url"));
        click(boc, R.id.btn02);
        // The second bank button opens a fixed bank page instead of the exchange address.
        assertEquals("https://app.learning-portal.example/bank/Index.html", next(boc).getStringExtra("url"));

        CurrencyExchangeActivity exchange = start(CurrencyExchangeActivity.class, new Intent());
        // The exchange screen starts a web page at once, with no tap.
        Intent page = next(exchange);
        assertEquals(API.API_FOREIGN_CURRENCY, page.getStringExtra("url"));
        WebViewActivity shown = start(WebViewActivity.class, page);
        assertEquals("货币兑换", text(shown.getWindow().getDecorView(), R.id.toolbar_title));
        // The web view started from that intent shows the exchange title and loads the exchange
        // address.
        assertEquals(API.API_FOREIGN_CURRENCY, shadowOf((android.webkit.WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

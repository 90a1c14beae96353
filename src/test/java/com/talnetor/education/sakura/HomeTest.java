/*
 * Drives the home tab of MainActivity against the fake server held in `server`. Each test signs a
 * user in, seeds posts through `server.forum`, starts the activity and waits for the feed
 * `RecyclerView` to fill. It then clicks rows and checks the started intents, toasts and server
 * records. Position 0 of the feed is a header row, so post rows start at position 1. Before
 * pulling the refresh layout, a test lays out the row at the list edge with `row()`.
 */
package com.talnetor.education.sakura;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lzy.ninegrid.NewMyVideoPlayerActivity;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.talnetor.education.sakura.activity.InformationActivity;
import com.talnetor.education.sakura.activity.JapaneseWelfareActivity;
import com.talnetor.education.sakura.activity.OthersPersonalActivity;
import com.talnetor.education.sakura.activity.PostDetailsActivity;
import com.talnetor.education.sakura.activity.SendPostActivity;
import com.talnetor.education.sakura.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8-J13: the home tab.
 */
public class HomeTest extends AppTest {
    /**
     * Base of every media URL the tests attach to posts; the audio test registers player metadata
     * under a URL built from it.
     */
    private static final String FILES = "http://app.learning.example/files/";

    /**
     * ID of the signed-in user, set by `home()` or at the start of a test, and compared with the
     * user IDs the app puts into intents.
     */
    private String me;

    /**
     * Signs in, inserts posts titled title1..titleN in zone 1 with no media, then starts
     * MainActivity. It waits until the feed holds the header plus the first page of at most ten
     * posts: 12 posts give 1 + min(12, 10) = 11 rows, and 0 posts give 1 row.
     */
    private MainActivity home(int posts) throws Exception {
        me = signedIn("13600000001").get("ID").getAsString();
        for (int i = 1; i <= posts; i++) {
            server.forum.insert(me, 1, "title" + i, "text" + i, Collections.<String>emptyList());
        }
        // Posts are inserted before the activity starts so that its first load already sees them.
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rv = feed(main);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + Math.min(posts, 10));
        return main;
    }

    private static RecyclerView feed(MainActivity main) {
        return main.findViewById(R.id.main_content).findViewById(R.id.rv);
    }

    /**
     * Twelve posts load newest first: row 1 holds title12 and row 10 holds title3. A pull up loads
     * the last two posts (13 rows). A pull down reloads only the first page.
     */
    @Test
    public void feedShowsNewestPostsAndBannerThenPagesOnPulls() throws Exception {
        MainActivity main = home(12);
        RecyclerView rv = feed(main);
        assertEquals("title12", text(row(rv, 1), R.id.card_theme));
        assertEquals("title3", text(row(rv, 10), R.id.card_theme));

        View refresh = main.findViewById(R.id.main_content).findViewById(R.id.refreshLayout);
        // Scrolling to the last row and laying it out before the upward pull lets the list see
        // that its end is reached.
        rv.scrollToPosition(10);
        row(rv, 10);
        pull(refresh, -600);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("title1", text(row(rv, 12), R.id.card_theme));

        server.forum.insert(me, 1, "title13", "text13", Collections.<String>emptyList());
        rv.scrollToPosition(0);
        row(rv, 0);
        pull(refresh, 600);
        // Refreshing replaces the list rather than appending to it. The count goes back to 1 + 10
        // = 11, and the post inserted after the first load is now on top.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("title13", text(row(rv, 1), R.id.card_theme));
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    /**
     * The view button opens the post with its ID and its author's ID, and the server's browse
     * count reaches 1. The card's hot counter then shows that number. A tap on the avatar opens
     * the author's profile.
     */
    @Test
    public void tappingAPostCountsTheViewAndOpensIt() throws Exception {
        MainActivity main = home(1);
        click(row(feed(main), 1).findViewById(R.id.btn_2));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("scid"));
        assertEquals(me, details.getStringExtra("fatierenid"));
        waitFor(() -> server.forum.post(1).get("BrowseCount").getAsInt() == 1);
        waitFor(() -> "1".equals(text(row(feed(main), 1), R.id.hot_count)));

        click(row(feed(main), 1).findViewById(R.id.user_avatar));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OthersPersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me, profile.getStringExtra("attentionedID"));

        // Each card hands on its own zone, whichever card was bound last.
        server.forum.insert(me, 2, "title2", "text2", Collections.<String>emptyList());
        // After the refresh the zone-2 post is newest, so it sits in row 1 with the zone-1 post
        // below it (3 rows in all).
        pull(main.findViewById(R.id.main_content).findViewById(R.id.refreshLayout), 600);
        waitFor(() -> feed(main).getAdapter().getItemCount() == 3);
        click(row(feed(main), 1).findViewById(R.id.btn_2));
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("zid"));
    }

    /**
     * A like updates the card's counter, the server's Good list and the card's liker name. A
     * second like on the same post only gives an "already liked" toast.
     */
    @Test
    public void likeOnceThenTheSecondLikeIsRefusedAndReportReachesTheServer() throws Exception {
        MainActivity main = home(1);
        click(row(feed(main), 1).findViewById(R.id.btn_1));
        waitFor(() -> "1".equals(text(row(feed(main), 1), R.id.praise_count)));
        assertEquals(1, server.forum.post(1).getAsJsonArray("Good").size());
        assertEquals("小明", text(row(feed(main), 1), R.id.dianzan_User));
        click(row(feed(main), 1).findViewById(R.id.btn_1));
        assertEquals("你已点过赞", ShadowToast.getTextOfLatestToast());

        // The fourth card button opens a menu whose first item files a report that carries the
        // post's ID.
        click(row(feed(main), 1).findViewById(R.id.btn_4));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        waitFor(() -> server.forum.reports.size() == 1);
        assertEquals("1", server.forum.reports.get(0).get("scId").getAsString());
    }

    @Test
    public void audioPostPlaysThroughTheFloatingBar() throws Exception {
        me = signedIn("13600000002").get("ID").getAsString();
        String mp3 = FILES + "song.mp3";
        // Gives the shadow media player a 180000 ms duration for this URL so that playback of it
        // can start under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(180000, 0));
        server.forum.insert(me, 1, "audio", "listen", Collections.singletonList(mp3));
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> feed(main).getAdapter().getItemCount() == 2);
        View bar = main.findViewById(R.id.fm);
        // The bar shows one icon, its button's background: play until a track plays, then pause.
        ImageView button = bar.findViewById(R.id.btn_state);
        assertTrue(shows(button, R.drawable.play2x));
        // A tap on the media area of the audio card starts `MyPlayer` and shows the floating bar.
        click(row(feed(main), 1).findViewById(R.id.no_pic));
        waitFor(() -> MyPlayer.getInstance().isPlayState());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(mp3, MyPlayer.getInstance().getCurMp3Url());

        waitFor(() -> shows(button, R.drawable.pause2x));
        // Pausing from the bar also switches the card's own state icon to play, so bar and card
        // show the same state.
        click(button);
        assertTrue(!MyPlayer.getInstance().isPlayState());
        assertTrue(shows(button, R.drawable.play2x));
        assertEquals(button.getResources().getDrawable(R.drawable.play2x).getConstantState(),
                row(feed(main), 1).findViewById(R.id.state).getBackground().getConstantState());
        click(button);
        assertTrue(MyPlayer.getInstance().isPlayState() && shows(button, R.drawable.pause2x));
        // Closing the bar hides it entirely (`GONE`), not just its contents.
        click(bar.findViewById(R.id.close));
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * True only when the image has no foreground drawable and its background shares its constant
     * state with the given resource. Comparing constant states matches two separately loaded
     * drawables of the same resource.
     */
    private static boolean shows(ImageView button, int icon) {
        return button.getDrawable() == null && button.getBackground() != null
                && button.getBackground().getConstantState() == button.getResources().getDrawable(icon).getConstantState();
    }

    /**
     * Seeds a one-clip video post, then a three-image post, so the images sit in row 1 and the
     * video in row 2.
     */
    @Test
    public void videoAndImagePostsOpenThePlayerAndThePreview() throws Exception {
        me = signedIn("13600000003").get("ID").getAsString();
        server.forum.insert(me, 1, "video", "watch", Collections.singletonList(FILES + "clip.mp4"));
        server.forum.insert(me, 1, "photos", "look", Arrays.asList(FILES + "a.jpg", FILES + "b.jpg", FILES + "c.jpg"));
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> feed(main).getAdapter().getItemCount() == 3);

        NineGridView grid = row(feed(main), 1).findViewById(R.id.layout_nine_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getChildCount());
        // Tapping the second thumbnail passes index 1 to the preview, so `CURRENT_ITEM` is
        // zero-based.
        click(grid.getChildAt(1));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.CURRENT_ITEM, -1));

        click(row(feed(main), 2).findViewById(R.id.no_pic));
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(NewMyVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(FILES + "clip.mp4", player.getStringExtra("videoUrl"));

        // After a refresh the rows are bound again: a text card's grid and media area take no room.
        server.forum.insert(me, 1, "plain", "just text", Collections.<String>emptyList());
        // Lays out the top row so the downward pull that follows is taken as a refresh.
        row(feed(main), 0);
        pull(main.findViewById(R.id.main_content).findViewById(R.id.refreshLayout), 600);
        waitFor(() -> "plain".equals(text(row(feed(main), 1), R.id.card_theme)));
        // After the refresh, rows 1 to 3 are plain, photos and video. Only card 2 may give its
        // grid a visible, non-zero height, and only card 3 its media area. This checks that
        // recycled rows reset both.
        for (int i = 1; i <= 3; i++) {
            View card = row(feed(main), i);
            View nine = card.findViewById(R.id.layout_nine_grid), media = card.findViewById(R.id.no_pic);
            assertEquals("grid of card " + i, i == 2, nine.getVisibility() != View.GONE && nine.getHeight() > 0);
            assertEquals("media of card " + i, i == 3, media.getVisibility() != View.GONE && media.getHeight() > 0);
        }

        // In a post's details each video row plays its own clip
        server.forum.insert(me, 1, "two clips", "watch", Arrays.asList(FILES + "clip.mp4", FILES + "clip2.mp4"));
        // Post 4 is the fourth inserted post. Tapping its second video row must start the player
        // with the second clip's URL.
        PostDetailsActivity details = start(PostDetailsActivity.class, new Intent().putExtra("scid", "4").putExtra("tuisong", "").putExtra("subtitle", "首页"));
        RecyclerView clips = details.findViewById(R.id.list_rv);
        waitFor(() -> clips.getAdapter().getItemCount() == 2);
        click(row(clips, 1));
        assertEquals(FILES + "clip2.mp4", shadowOf(details).getNextStartedActivity().getStringExtra("videoUrl"));
    }

    @Test
    public void headerEntriesOpenTheirScreens() throws Exception {
        // With no posts the feed holds just the header, and its four entries each start a screen.
        MainActivity main = home(0);
        View header = row(feed(main), 0);
        click(header.findViewById(R.id.home_a));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.study-portal.example/lxpgh6/result.html", web.getStringExtra("url"));
        click(header.findViewById(R.id.home_b));
        assertEquals(JapaneseWelfareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(header.findViewById(R.id.home_c));
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(SendPostActivity.class.getName(), ask.getComponent().getClassName());
        // The ask entry opens the post composer for zone 999.
        assertEquals("999", ask.getStringExtra("zoneId"));
        click(header.findViewById(R.id.home_d));
        assertEquals(InformationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

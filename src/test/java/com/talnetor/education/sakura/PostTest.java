/*
 * Drives the forum screens end to end through Robolectric: a new post with three pictures reaching
 * the feed, a post's details with replies and replies to replies, liking, reporting, sharing,
 * deleting, and opening a post by id. Each test seeds users and posts through the inherited
 * server, signs in, starts activities, taps views and then checks both the screens and what the
 * server stored. Screens are chained by reading the Intent an activity just started and starting
 * its target by hand. Post ids follow insertion order, so the first post a test creates is post 1
 * and the next is post 2.
 */
package com.talnetor.education.sakura;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lzy.ninegrid.NineGridView;
import com.talnetor.education.sakura.activity.PostDetailsActivity;
import com.talnetor.education.sakura.activity.SendPostActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14-J16: post details, replies, new posts with pictures.
 */
public class PostTest extends AppTest {

    /**
     * Writes a blank 40x30 PNG into the app's cache directory under the given name and returns its
     * file Uri, which the tests hand back as a picker result; calling it again with the same name
     * rewrites the same file.
     */
    private static Uri picture(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Several screens use the same rv id, so the search starts from the given container to get
     * that screen's list rather than the first rv in the window.
     */
    private static RecyclerView list(Activity activity, int container) {
        return activity.findViewById(container).findViewById(R.id.rv);
    }

    @Test
    public void newPostWithTwoPicturesShowsInTheFeed() throws Exception {
        grant(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app(), SendPostActivity.class).putExtra("zoneId", "1").putExtra("title", "发表帖子").putExtra("subtitle", "社区");
        // The server refuses a post from no known user: the form says so and can be sent again
        SendPostActivity refused = start(SendPostActivity.class, intent);
        type(refused, R.id.title, "t");
        type(refused, R.id.content, "c");
        click(refused, R.id.edit);
        waitFor(() -> "发表失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading view is hidden again after the failure, which is what leaves the form usable
        // for another send.
        assertFalse(refused.findViewById(R.id.detail_loading).isShown());

        // A fresh form is started after signing in, with the same Intent, rather than reusing the
        // refused one.
        signedIn("13500000001");
        SendPostActivity send = start(SendPostActivity.class, intent);
        RecyclerView pics = send.findViewById(R.id.pic_rv);
        // Row 0 of the picture list is the add cell while the list is empty; tapping it opens a
        // dialog whose choosePhoto leads to a GET_CONTENT picker and whose takePhoto leads to a
        // camera Intent.
        click(row(pics, 0).findViewById(R.id.pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto));
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent picked = new Intent();
        // The picker result carries two pictures as ClipData, the shape a multi-select result
        // takes, rather than a single data Uri.
        ClipData clip = ClipData.newRawUri("", picture("a.png"));
        clip.addItem(new ClipData.Item(picture("b.png")));
        picked.setClipData(clip);
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, picked);
        // A camera shot comes back with a result Intent of its own
        grant(android.Manifest.permission.CAMERA);
        // With two pictures in rows 0 and 1, the add cell has moved to row 2.
        click(row(pics, 2).findViewById(R.id.pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto));
        Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
        // The camera Intent names the file to fill through EXTRA_OUTPUT; the test writes a JPEG
        // there itself before reporting RESULT_OK, because the result Intent carries no picture.
        try (OutputStream out = app().getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Four rows: three pictures plus the add cell, matching the three images the server stores
        // below.
        waitFor(() -> pics.getAdapter().getItemCount() == 4);

        // Pictures alone are not enough to send; title and content are typed only after this
        // refusal.
        click(send, R.id.edit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(send, R.id.title, "东京的樱花");
        type(send, R.id.content, "上野公园开了");
        click(send, R.id.edit);
        // The form finishes itself on success, so waiting for isFinishing marks the end of the
        // upload.
        waitFor(send::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The new post is post 1 in the server's store; its ZID comes from the zoneId extra "1"
        // read as a number.
        JsonObject post = server.forum.post(1);
        assertEquals(3, post.getAsJsonArray("Img").size());
        assertEquals(1, post.get("ZID").getAsInt());

        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView feed = list(main, R.id.main_content);
        // The feed holds two rows with the only post at row 1, so the row count is one more than
        // the number of posts.
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        assertEquals("东京的樱花", text(row(feed, 1), R.id.card_theme));
        assertEquals("上野公园开了", text(row(feed, 1), R.id.content));
        // The nine-grid gets one child view per stored image.
        assertEquals(3, ((NineGridView) row(feed, 1).findViewById(R.id.layout_nine_grid)).getChildCount());
    }

    /**
     * Opens the only post through the feed: waits for its row, taps btn_2 on it and starts
     * PostDetailsActivity with the Intent MainActivity fired, so the details get exactly the
     * extras the feed sends.
     */
    private PostDetailsActivity openFromTheFeed(String author) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView feed = list(main, R.id.main_content);
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        click(row(feed, 1).findViewById(R.id.btn_2));
        return start(PostDetailsActivity.class, opened(main));
    }

    /** Another post's screen, open beside the one under test. */
    private PostDetailsActivity another(String author) throws Exception {
        // Inserted after the post under test, so it becomes post 2 and is opened the way a push
        // opens a post, by its scid; waiting for its title makes sure it has loaded before the
        // test acts on the first screen.
        server.forum.insert(author, 1, "another", "post", Collections.<String>emptyList());
        Intent intent = new Intent(app(), PostDetailsActivity.class).putExtra("scid", "2").putExtra("tuisong", "").putExtra("subtitle", "消息");
        PostDetailsActivity details = start(PostDetailsActivity.class, intent);
        waitFor(() -> "another".equals(text(row(list(details, R.id.rootView), 0), R.id.card_theme)));
        return details;
    }

    /**
     * Robolectric's getNextStartedActivity consumes the most recently started Intent, so each call
     * returns a different one and null once none are left.
     */
    private static Intent opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void detailsShowThePostAndItsRepliesAndTakeRepliesToReplies() throws Exception {
        JsonObject other = server.newUser("13500000002", "secret");
        // The content is stored URL-encoded; the details screen shows it decoded, so where%3F
        // reads as where?.
        server.forum.insert(other.get("ID").getAsString(), 1, "question", "where%3F", Collections.<String>emptyList());
        signedIn("13500000003");
        PostDetailsActivity details = openFromTheFeed(other.get("ID").getAsString());
        RecyclerView replies = list(details, R.id.rootView);
        assertEquals("question", text(row(replies, 0), R.id.card_theme));
        assertEquals("where?", text(row(replies, 0), R.id.content));

        click(details, R.id.tv_send);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        grant(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // btn_voice_or_text reveals the picture row for a reply; the storage permission granted
        // just before covers the picker it leads to.
        click(details.findViewById(R.id.btn_voice_or_text));
        RecyclerView pics = details.findViewById(R.id.pic_rv);
        assertEquals(View.VISIBLE, pics.getVisibility());
        click(row(pics, 0).findViewById(R.id.pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto));
        Intent picker = shadowOf(details).getNextStartedActivityForResult().intent;
        // A single picture comes back as the result's data Uri, the other shape the picker result
        // can take besides ClipData.
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture("c.png")));
        click(details.findViewById(R.id.btn_face));
        // Taps the first child of the first child of ly_kvml, the panel that btn_face has just
        // opened, before the reply text is typed.
        click(((android.view.ViewGroup) ((android.view.ViewGroup) details.findViewById(R.id.ly_kvml)).getChildAt(0)).getChildAt(0));
        type(details, R.id.et_chat, "在上野");
        click(details, R.id.tv_send);
        // Row 0 stays the post itself, so one reply makes two rows.
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("在上野", text(row(replies, 1), R.id.reply_content));
        assertEquals(1, ((NineGridView) row(replies, 1).findViewById(R.id.layout_nine_grid_comm)).getChildCount());
        // The stored picture name ends in .jpg although the picked file was a PNG.
        assertTrue(server.forum.replies.get(0).get("FImg").getAsString().endsWith(".jpg"));
        assertEquals("1", text(row(replies, 0), R.id.comment_count));

        // Tapping a reply's name makes the next send a reply to that reply instead of to the post.
        click(row(replies, 1).findViewById(R.id.comment_name));
        type(details, R.id.et_chat, "谢谢");
        click(details, R.id.tv_send);
        waitFor(() -> replies.getAdapter().getItemCount() == 3);
        // The answer lands at row 1, above the reply it answers, and quotes that reply's text in
        // its reply_who block.
        View answer = row(replies, 1);
        assertEquals("谢谢", text(answer, R.id.reply_content));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.reply_who).getVisibility());
        assertEquals("在上野", text(answer, R.id.whos_content));
        // HFID links the answer to the reply it answers, here the first reply with id 1.
        assertEquals(1, server.forum.replies.get(1).get("HFID").getAsInt());
    }

    @Test
    public void likeReportAndShareFromTheDetails() throws Exception {
        JsonObject other = server.newUser("13500000004", "secret");
        server.forum.insert(other.get("ID").getAsString(), 1, "photo", "look", Collections.<String>emptyList());
        signedIn("13500000005");
        PostDetailsActivity details = openFromTheFeed(other.get("ID").getAsString());
        // A second post's screen stays open so the test can check that a like on one screen leaves
        // the other screen's count at 0.
        PostDetailsActivity beside = another(other.get("ID").getAsString());
        RecyclerView replies = list(details, R.id.rootView);
        // btn_1 on the post row likes it; the count is read back both from the screen and from the
        // Good list on the stored post.
        click(row(replies, 0).findViewById(R.id.btn_1));
        waitFor(() -> "1".equals(text(row(replies, 0), R.id.praise_count)));
        assertEquals(1, server.forum.post(1).getAsJsonArray("Good").size());
        assertEquals("0", text(row(list(beside, R.id.rootView), 0), R.id.praise_count));

        // btn_4 opens the report choices; item 0 sends a report, and the server keeps one entry
        // per report.
        click(row(replies, 0).findViewById(R.id.btn_4));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "已举报".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.forum.reports.size());

        // For a reader who is not the author, item 0 of the top menu shares; the share UMShareAPI
        // records names the platform and a link whose sid is the post id 1.
        click(details, R.id.topPanel_btn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UMShareAPI.get(app()).shared.contains("WEIXIN_CIRCLE http://app.learning.example/share.html?sid=1"));
    }

    @Test
    public void authorDeletesThePostTheScreenClosesAndTheFeedDropsIt() throws Exception {
        // The signed-in user writes this post, and being its author changes what item 0 of the top
        // menu does.
        String me = signedIn("13500000006").get("ID").getAsString();
        server.forum.insert(me, 1, "mine", "soon gone", Collections.<String>emptyList());
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView feed = list(main, R.id.main_content);
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        click(row(feed, 1).findViewById(R.id.btn_2));
        PostDetailsActivity details = start(PostDetailsActivity.class, opened(main));
        PostDetailsActivity beside = another(me);
        // For the author, item 0 of the top menu opens a confirm dialog instead of sharing;
        // dialog_sure on it deletes the post.
        click(details, R.id.topPanel_btn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.dialog_sure));
        // Only the deleted post's screen closes; the other post's screen stays open, the store no
        // longer has post 1, and the feed started earlier drops to one row without being
        // restarted.
        waitFor(details::isFinishing);
        assertFalse(beside.isFinishing());
        assertEquals(null, server.forum.post(1));
        waitFor(() -> feed.getAdapter().getItemCount() == 1);
    }

    @Test
    public void pushOpensThePostByItsId() throws Exception {
        JsonObject other = server.newUser("13500000007", "secret");
        server.forum.insert(other.get("ID").getAsString(), 1, "pushed", "hello", Collections.<String>emptyList());
        signedIn("13500000008");
        // scid is the post id as a string; the details open from that id alone, with no feed row
        // involved.
        Intent intent = new Intent(app(), PostDetailsActivity.class).putExtra("scid", "1").putExtra("tuisong", "").putExtra("subtitle", "消息");
        PostDetailsActivity details = start(PostDetailsActivity.class, intent);
        RecyclerView replies = list(details, R.id.rootView);
        waitFor(() -> "pushed".equals(text(row(replies, 0), R.id.card_theme)));

        // No post 9 exists, so the screen shows its no_tiezi view instead of a post.
        Intent gone = new Intent(app(), PostDetailsActivity.class).putExtra("scid", "9").putExtra("tuisong", "").putExtra("subtitle", "消息");
        PostDetailsActivity missing = start(PostDetailsActivity.class, gone);
        waitFor(() -> missing.findViewById(R.id.no_tiezi).getVisibility() == View.VISIBLE);
    }
}

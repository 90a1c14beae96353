/*
 * Exercises the Me tab and the screens reached from it against the fake server. The tests cover
 * the counts and links on the tab, avatar upload through album pick and crop, logout, nickname
 * change, follow and unfollow, deleting own articles and favourites, phone binding, and paging of
 * the user's own comments. Most tests sign in, seed server state directly, start the screen with
 * its intent extras, drive its views, then wait for a toast, list count or server record. `next()`
 * reads the intents the activities start.
 */
package com.talnetor.education.sakura;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.talnetor.education.sakura.activity.BindInfoActivity;
import com.talnetor.education.sakura.activity.BindPhoneActivity;
import com.talnetor.education.sakura.activity.ChangeNicknameActivity;
import com.talnetor.education.sakura.activity.FollowersOrFansActivity;
import com.talnetor.education.sakura.activity.LoginActivity;
import com.talnetor.education.sakura.activity.MyPLActivity;
import com.talnetor.education.sakura.activity.MySettingActivity;
import com.talnetor.education.sakura.activity.OthersPersonalActivity;
import com.talnetor.education.sakura.activity.PersonalInfoActivity;
import com.talnetor.education.sakura.activity.RulesActivity;
import com.talnetor.education.sakura.activity.SGXTHomeActivity;
import com.talnetor.education.sakura.activity.WWSDetailsActivity;
import com.talnetor.education.sakura.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21-J27: the Me tab and its screens.
 */
public class MeTest extends AppTest {

    /**
     * Takes the next intent the activity started from Robolectric's record. Each call consumes
     * one, so calls must follow the order of the clicks.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Switches MainActivity to the Me tab and returns the second child of the main content
     * container as the Me page.
     */
    private static View meTab(MainActivity main) {
        click(main, R.id.tab_my);
        return ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(1);
    }

    /**
     * The user has one post in zone 1 and one in zone 999, and a second user follows them. The
     * article count shows 2 (both posts), the Q&A count shows 1 (only the zone-999 post) and the
     * favourites count shows 0.
     */
    @Test
    public void meTabShowsCountsAndOpensItsScreens() throws Exception {
        String me = signedIn("13300000001").get("ID").getAsString();
        String fan = server.newUser("13300000002", "x").get("ID").getAsString();
        server.forum.insert(me, 1, "a", "b", Collections.<String>emptyList());
        server.forum.insert(me, 999, "q", "b", Collections.<String>emptyList());
        server.forum.follows(server.forum.userFollows, fan).add(me);
        MainActivity main = start(MainActivity.class, new Intent());
        View my = meTab(main);
        waitFor(() -> "2".equals(text(my, R.id.article_count)));
        assertEquals("1", text(my, R.id.QA_count));
        assertEquals("0", text(my, R.id.collect_count));
        assertEquals("小明", text(my, R.id.user_name));

        // `screens` and `items` are paired by index: each list item must start the screen at the
        // same position.
        Class<?>[] screens = {SGXTHomeActivity.class, MyPLActivity.class, MySettingActivity.class, RulesActivity.class};
        int[] items = {R.id.item_01, R.id.item_07, R.id.item_02, R.id.item_03};
        for (int i = 0; i < items.length; i++) {
            click(my.findViewById(items[i]));
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
        click(my.findViewById(R.id.item_04));
        assertEquals(Uri.parse("market://details?id=com.talnetor.education.sakura"), next(main).getData());
        // The Q&A entry opens the followers-or-fans list with type "2".
        click(my.findViewById(R.id.QA));
        Intent fans = next(main);
        assertEquals(FollowersOrFansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("2", fans.getStringExtra("type"));
        // With activity checking on, Robolectric throws `ActivityNotFoundException` for intents
        // that resolve to no activity. The store link must catch that and show the "no app market
        // found" toast.
        shadowOf(app()).checkActivities(true);
        click(my.findViewById(R.id.item_04));
        assertEquals("no app store: a toast, no crash", "未找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAvatarFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        String me = signedIn("13300000003").get("ID").getAsString();
        // Opens personal info with placeholder head and name extras. `btn_01` starts the avatar
        // change through a chooser dialog.
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent().putExtra("head", "x").putExtra("nname", "小明"));
        click(info, R.id.btn_01);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto));
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Writes a real 60×60 PNG to the cache directory and returns its file URI as the album
        // result, so the activity can read a picture.
        File picked = new File(app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image is passed on to the system crop action, which is given an output URI in
        // `EXTRA_OUTPUT`.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Stands in for the crop app by writing a 30×30 JPEG to that output path. It then returns
        // an empty `RESULT_OK`, so the activity must read the cropped file from the path it chose.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload the server's head URL lies under the file base, and the same URL is
        // stored in preferences under "userhead".
        String head = server.user(me).get("Head").getAsString();
        assertTrue(head.startsWith("http://app.learning.example/files/"));
        assertEquals(head, SPUtils.getString(info, "userhead", ""));
    }

    @Test
    public void logoutDropsThePushTokenAndReturnsToSignIn() throws Exception {
        // Login needs these two permissions granted first.
        grant(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.newUser("13300000004", "secret4");
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.uName, "13300000004");
        type(login, R.id.uPwd, "secret4");
        click(login, R.id.login_btn);
        waitFor(() -> opened(login, MainActivity.class));
        // A real login also registers one push token with the server. Logout is expected to remove
        // it.
        waitFor(() -> server.tokens.size() == 1);
        MainActivity main = start(MainActivity.class, new Intent());

        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent().putExtra("head", "x").putExtra("nname", "小明"));
        click(info, R.id.btn_03);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        waitFor(info::isFinishing);
        assertTrue(server.tokens.isEmpty());
        // The default "x" shows that `login_mode` was set to an empty string rather than left
        // unset.
        assertEquals("", SPUtils.getString(info, "login_mode", "x"));
        // Logout finishes the MainActivity started earlier and sends the user to LoginActivity.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(info).getComponent().getClassName());
    }

    @Test
    public void newNicknameReachesTheServerAndTheMeTab() throws Exception {
        String me = signedIn("13300000005").get("ID").getAsString();
        MainActivity main = start(MainActivity.class, new Intent());
        View my = meTab(main);
        ChangeNicknameActivity change = start(ChangeNicknameActivity.class, new Intent().putExtra("nname", "小明"));
        // An empty nickname is refused locally with a toast, before any confirmation dialog.
        type(change, R.id.nickname, "");
        click(change, R.id.submit);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // `%` and `+` check that the name survives the request encoding unchanged, both on the
        // already open Me tab and after a fresh login.
        type(change, R.id.nickname, "大明%+1");
        click(change, R.id.submit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大明%+1", text(my, R.id.user_name));

        grant(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.uName, "13300000005");
        type(login, R.id.uPwd, "secret");
        click(login, R.id.login_btn);
        // A new login and a newly started MainActivity read the name again, so it must have been
        // stored on the server, not just on the open screen.
        waitFor(() -> opened(login, MainActivity.class));
        assertEquals("大明%+1", text(meTab(start(MainActivity.class, new Intent())), R.id.user_name));
    }

    @Test
    public void followingAnotherUserChangesBothUsersCountsAndLists() throws Exception {
        String me = signedIn("13300000006").get("ID").getAsString();
        JsonObject other = server.newUser("13300000007", "x");
        String them = other.get("ID").getAsString();
        server.forum.insert(them, 1, "their post", "b", Collections.<String>emptyList());
        OthersPersonalActivity profile = start(OthersPersonalActivity.class, new Intent()
                .putExtra("attentionID", me).putExtra("attentionedID", them).putExtra("name", "他").putExtra("icon", ""));
        // Waits for the profile's loading view to hide before reading the follow label, which
        // starts as "关注" (follow).
        waitFor(() -> !profile.findViewById(R.id.detail_loading).isShown());
        assertEquals("关注", text(profile.getWindow().getDecorView(), R.id.attention));
        RecyclerView articles = profile.findViewById(R.id.rv);
        waitFor(() -> articles.getAdapter().getItemCount() == 1);
        // Following switches the label to "已关注" (followed), gives the other user 1 fan and records
        // the follow on the server.
        click(profile, R.id.btn_guanzhu);
        waitFor(() -> "已关注".equals(text(profile.getWindow().getDecorView(), R.id.attention)));
        assertEquals("1", text(profile.getWindow().getDecorView(), R.id.fans_count));
        assertTrue(server.forum.userFollows.get(me).contains(them));

        // Type "3", with the user as both IDs, lists whom the user follows. Unfollowing from that
        // row empties the server record.
        FollowersOrFansActivity follows = start(FollowersOrFansActivity.class, new Intent()
                .putExtra("title", "关注").putExtra("type", "3").putExtra("attentionId", me).putExtra("attentionedId", me));
        RecyclerView rv = follows.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("已关注", text(row(rv, 0), R.id.attention));
        click(row(rv, 0).findViewById(R.id.btn_guanzhu));
        waitFor(() -> "关注".equals(text(row(rv, 0), R.id.attention)));
        assertTrue(server.forum.userFollows.get(me).isEmpty());
        // Rebinding the row must keep the unfollowed label, so the adapter keeps the change in its
        // data, not only in the view.
        rv.getAdapter().notifyItemChanged(0);
        assertEquals("the row keeps its state when bound again", "关注", text(row(rv, 0), R.id.attention));
    }

    @Test
    public void myArticlesListAndDeleteAndFavouritesUnfavourite() throws Exception {
        String me = signedIn("13300000008").get("ID").getAsString();
        server.forum.insert(me, 1, "first", "one", Collections.<String>emptyList());
        server.forum.insert(me, 2, "second", "two", Collections.<String>emptyList());
        // Type "1" lists the user's articles, newest first. Row 0 holds the second post, and
        // `content_title` shows the post's text, not its title.
        WWSDetailsActivity mine = start(WWSDetailsActivity.class, new Intent().putExtra("title", "文章").putExtra("type", "1"));
        RecyclerView rv = mine.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("two", text(row(rv, 0), R.id.content_title));
        // In edit mode each row's flag deletes it after the dialog is confirmed. The server must
        // then have no post 2.
        click(mine, R.id.edit);
        click(row(rv, 0).findViewById(R.id.pic_flag));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(null, server.forum.post(2));

        server.forum.follows(server.forum.favourites, me).add(1);
        // Type "3" lists favourites. Removing the only one empties both the list and the server's
        // favourites set.
        WWSDetailsActivity saved = start(WWSDetailsActivity.class, new Intent().putExtra("title", "收藏").putExtra("type", "3"));
        RecyclerView favs = saved.findViewById(R.id.rv);
        waitFor(() -> favs.getAdapter().getItemCount() == 1);
        click(saved, R.id.edit);
        click(row(favs, 0).findViewById(R.id.pic_flag));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        waitFor(() -> favs.getAdapter().getItemCount() == 0);
        assertTrue(server.forum.favourites.get(me).isEmpty());
    }

    @Test
    public void bindPhoneRefusesATakenNumberAndTakesAFreeOne() throws Exception {
        // First checks that a code request fails when no user is signed in.
        codeRequestFails(start(BindPhoneActivity.class, new Intent()), R.id.confirm);
        String me = signedIn("13300000009").get("ID").getAsString();
        server.newUser("13300000010", "x");
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        type(bind, R.id.uName, "13300000010");
        click(bind, R.id.getVcode);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.verification_code, server.codes.get("13300000010"));
        click(bind, R.id.confirm);
        // A number that already belongs to another user is refused even with a valid code.
        waitFor(() -> "绑定失败,电话已存在".equals(ShadowToast.getTextOfLatestToast()));

        type(bind, R.id.uName, "13300000011");
        // Copies the code to the free number and confirms without asking for a new code, so the
        // server checks the code under the number being bound.
        server.codes.put("13300000011", server.codes.get("13300000010"));
        click(bind, R.id.confirm);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13300000011", server.user(me).get("Phone").getAsString());
    }

    @Test
    public void settingsRulesAndMyComments() throws Exception {
        String me = signedIn("13300000012").get("ID").getAsString();
        MySettingActivity settings = start(MySettingActivity.class, new Intent());
        click(settings, R.id.btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        RulesActivity rules = start(RulesActivity.class, new Intent().putExtra("subtitle", "我").putExtra("title", "关于我们"));
        RecyclerView sections = rules.findViewById(R.id.rv);
        // The rules screen lists four sections, the first being the user agreement.
        assertEquals(4, sections.getAdapter().getItemCount());
        assertEquals("用户使用协议", text(row(sections, 0), R.id.title));

        BindInfoActivity info = start(BindInfoActivity.class, new Intent());
        type(info, R.id.uName, "13300000013");
        // On the bind-info screen the code button and the confirm button each only show a toast.
        click(info, R.id.getVcode);
        assertEquals("验证码", ShadowToast.getTextOfLatestToast());
        type(info, R.id.verification_code, "123456");
        type(info, R.id.uPwd, "小明");
        click(info, R.id.confirm);
        assertEquals("确定", ShadowToast.getTextOfLatestToast());

        MyPLActivity comments = start(MyPLActivity.class, new Intent());
        // A user with no comments gets the "nothing" view.
        waitFor(() -> comments.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myCommentsListPageByTheLastRowAndRefresh() throws Exception {
        String me = signedIn("13300000014").get("ID").getAsString();
        // The seven replies go straight into the server's reply list. Reply 4 has another UID, so
        // only six belong to the user.
        server.forum.insert(me, 1, "a", "b", Collections.<String>emptyList());
        int post = server.forum.posts.get(0).get("ID").getAsInt();
        for (int i = 1; i <= 7; i++) {
            JsonObject r = new JsonObject();
            // IDs continue from the current size of the reply list, so they are consecutive and
            // unique.
            r.addProperty("ID", server.forum.replies.size() + 1);
            r.addProperty("SID", post);
            r.addProperty("UID", i == 4 ? "0" : me);
            r.addProperty("FContent", "comment" + i);
            r.addProperty("HFID", 0);
            r.addProperty("CTime", "2026/12/01 10:00:00");
            r.addProperty("Floor", i);
            r.addProperty("FImg", "");
            server.forum.replies.add(r);
        }
        MyPLActivity comments = start(MyPLActivity.class, new Intent());
        RecyclerView rv = comments.findViewById(R.id.rv);
        // The first page holds five of the user's replies, newest first: comment7, 6, 5, 3 and 2,
        // skipping the other user's comment4.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("comment7", text(row(rv, 0), R.id.reply_content));
        assertEquals("comment2", text(row(rv, 4), R.id.reply_content));
        assertEquals(View.GONE, comments.findViewById(R.id.nothing).getVisibility());
        View refresh = comments.findViewById(R.id.refreshLayout);
        // A pull up loads the remaining comment1 as a sixth row.
        pull(refresh, -600);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("comment1", text(row(rv, 5), R.id.reply_content));
        // A further pull up finds nothing more. After 500 ms the empty view must still be hidden,
        // since an empty later page does not mean the list is empty.
        pull(refresh, -600);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.GONE, comments.findViewById(R.id.nothing).getVisibility());
        row(rv, 0);
        pull(refresh, 600);
        // After a refresh the list again holds six rows with comment7 on top, neither duplicated
        // nor cut back to one page.
        waitFor(() -> rv.getAdapter().getItemCount() == 6 && "comment7".equals(text(row(rv, 0), R.id.reply_content)));
    }
}

/*
 * Drives the account screens in Robolectric against the ApiServer that AppTest opens fresh for
 * each test. Each test types into fields and taps views through AppTest's helpers, then waits on
 * the main looper while the server answers. It then checks which screen was started, the latest
 * toast, the values SPUtils saved and the records the server holds. The helpers here find and
 * start the launcher screen and read which screen it opened.
 */
package com.talnetor.education.sakura;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.talnetor.education.sakura.activity.ForgetPWDActivity;
import com.talnetor.education.sakura.activity.LoginActivity;
import com.talnetor.education.sakura.activity.RegisterActivity;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ScreenUtils;
import com.talnetor.education.sakura.widget.SlidePointView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1-J6: start, sign-in, WeChat sign-in, register, reset password, push client id.
 */
public class AccountTest extends AppTest {

    /**
     * The launcher intent comes from the package manager, so the manifest decides which activity
     * starts first.
     */
    private static Intent launcher() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        return intent;
    }

    private static LoginActivity launch() throws Exception {
        Intent intent = launcher();
        // The test requires that the launcher is LoginActivity, then starts it with that same
        // intent, as a real launch would.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return start(LoginActivity.class, intent);
    }

    private static String openedScreen(Activity activity) {
        // started only peeks, so the intent stays queued for later checks; null means nothing was
        // started.
        Intent next = started(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * No waiting happens here: the click sends the request, and each caller waits for its own
     * outcome.
     */
    private static void signIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.uName, phone);
        type(login, R.id.uPwd, pwd);
        click(login, R.id.login_btn);
    }

    @Test
    public void startShowsLoginAndConsultButtonLeadsToCall() throws Exception {
        LoginActivity login = launch();
        assertEquals("登录", ((android.widget.TextView) login.findViewById(R.id.toolbar_title)).getText().toString());

        // The floating button is read straight from the activity's field and must already be
        // attached to a parent.
        SlidePointView button = login.slidePointView;
        assertTrue(button.getParent() != null);
        button.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // The point lies 1 px inside the box starting 100 dp from the right and 160 dp from the
        // bottom. On a 1080 px wide screen where 100 dp is 300 px, x = 781.
        float x = ScreenUtils.getScreenWidth(login) - ScreenUtils.dp2px(100, login) + 1;
        float y = ScreenUtils.getScreenHeight(login) - ScreenUtils.dp2px(160, login) + 1;
        long now = SystemClock.uptimeMillis();
        // Down and up are sent to the button itself at that exact point rather than through
        // click(), which would tap the middle of the view.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Dialog service = ShadowDialog.getLatestDialog();
        click(service.findViewById(R.id.btn_call_1));
        Dialog call = ShadowDialog.getLatestDialog();
        click(call.findViewById(R.id.dialog_sure));
        grant(Manifest.permission.CALL_PHONE);
        // Request code 100 is answered with a grant result of 0, the granted value.
        login.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // The first intent was consumed above, so this reads whatever came after it. A second call
        // intent would mean one permission answer dialled twice.
        Intent again = shadowOf(login).getNextStartedActivity();
        assertTrue("one answer calls once", again == null || !Intent.ACTION_CALL.equals(again.getAction()));
    }

    @Test
    public void phoneSignInSavesUserOpensMainAndSignsInByItselfNextTime() throws Exception {
        // Granting both permissions up front lets sign-in go straight on without asking for them.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject user = server.newUser("13800000001", "secret1");
        LoginActivity login = launch();
        signIn(login, "13800000001", "secret1");
        // The server answers asynchronously, so the test waits until some screen has been started.
        waitFor(() -> started(login) != null);
        assertEquals(MainActivity.class.getName(), openedScreen(login));
        // The user id saved to preferences must match the record the server created.
        assertEquals(user.get("ID").getAsString(), SPUtils.getString(login, "userid", ""));
        assertEquals("在日用户", SPUtils.getString(login, "userrole", ""));

        // A second launch with the saved account in preferences must reach MainActivity with no
        // typing.
        LoginActivity again = launch();
        // Advancing the looper clock by 800 ms lets delayed work posted during launch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> started(again) != null);
        assertEquals(MainActivity.class.getName(), openedScreen(again));
    }

    @Test
    public void signInNeedsPhoneAndPasswordAndShowsTheServersRefusal() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.newUser("13800000002", "secret2");
        LoginActivity login = launch();
        // The checks for an empty phone number and an empty password run before any request and
        // show a toast at once.
        signIn(login, "", "secret2");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        signIn(login, "13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        signIn(login, "13800000002", "wrong1");
        // The wrong password goes to the server, whose refusal shows as a toast. No screen opens
        // and no user id is saved.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(login));
        assertEquals("", SPUtils.getString(login, "userid", ""));
    }

    @Test
    public void firstSignInAsksForPermissionsThenSavesTheAccountForAutoSignIn() throws Exception {
        server.newUser("13800000003", "secret3");
        LoginActivity login = launch();
        signIn(login, "13800000003", "secret3");
        grant(Manifest.permission.READ_PHONE_STATE);
        login.onRequestPermissionsResult(106, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login.onRequestPermissionsResult(107, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // opened consumes the started intents up to and including MainActivity.
        waitFor(() -> opened(login, MainActivity.class));
        // The looper runs, the thread sleeps so late answers can arrive, and the looper runs
        // again. Any second MainActivity start would then be queued and caught below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("one answer signs in once", opened(login, MainActivity.class));
        // Phone sign-in saves login_mode "0", while WeChat sign-in saves "1" in the test below.
        assertEquals("0", SPUtils.getString(login, "login_mode", ""));
        assertEquals("13800000003", SPUtils.getString(login, "account", ""));
    }

    @Test
    public void weChatSignInRegistersTheOpenidAndThePushClientId() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = launch();
        click(login, R.id.weixin_login);
        waitFor(() -> started(login) != null);
        assertEquals(MainActivity.class.getName(), openedScreen(login));
        String userid = SPUtils.getString(login, "userid", "");
        JsonObject user = server.find("ID", userid);
        // The server must have a user whose OpenId starts with wx_ for the saved id.
        assertTrue(user.get("OpenId").getAsString().startsWith("wx_"));
        assertEquals("1", SPUtils.getString(login, "login_mode", ""));
        // Exactly one push client id must reach the server.
        waitFor(() -> server.tokens.size() == 1);
    }

    @Test
    public void registerWithTheSmsCodeThenSignIn() throws Exception {
        // A failed code request is checked first, on its own screen; codeRequestFails restarts the
        // server at its end.
        codeRequestFails(start(RegisterActivity.class, new Intent()), R.id.login_reg);
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.uName, "13900000001");
        click(register, R.id.getVcode);
        waitFor(() -> server.codes.containsKey("13900000001") && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.uPwd, "secret9");
        // The code typed is always different from the one issued: 111111 if the server sent
        // 000000, and 000000 otherwise.
        type(register, R.id.verification_code, "000000".equals(server.codes.get("13900000001")) ? "111111" : "000000");
        click(register, R.id.login_reg);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(register, R.id.verification_code, server.codes.get("13900000001"));
        click(register, R.id.login_reg);
        // A correct code registers the user and closes the screen; the stored password must be the
        // one typed.
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("secret9", server.find("Phone", "13900000001").get("PWD").getAsString());
    }

    @Test
    public void resetPasswordWithTheSmsCode() throws Exception {
        // As in registration, a failed code request is tried first; then the reset uses the code
        // the server issued.
        codeRequestFails(start(ForgetPWDActivity.class, new Intent()), R.id.confirm);
        server.newUser("13900000002", "oldpass");
        ForgetPWDActivity forget = start(ForgetPWDActivity.class, new Intent());
        type(forget, R.id.uName, "13900000002");
        click(forget, R.id.getVcode);
        waitFor(() -> server.codes.containsKey("13900000002") && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.verification_code, server.codes.get("13900000002"));
        type(forget, R.id.uPwd, "newpass");
        click(forget, R.id.confirm);
        waitFor(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", server.find("Phone", "13900000002").get("PWD").getAsString());
    }
}

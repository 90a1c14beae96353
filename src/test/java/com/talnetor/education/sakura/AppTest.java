package com.talnetor.education.sakura;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnetor.education.sakura.utils.SPUtils;

import apistub.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the API stand-in (app.learning.example -> 127.0.0.1:80).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(80);
        // FileProvider keeps each authority's roots statically; every test has new app folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets queued work finish (ButterKnife re-enables clicks from the main looper). */
    @After
    public void stopServer() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // The bus is one per process: screens of this test must not hear the next test's events
        for (String map : new String[]{"subscriptionsByEventType", "typesBySubscriber"}) {
            Field field = EventBus.class.getDeclaredField(map);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(EventBus.getDefault())).clear();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Runs the main looper, its clock in step, until the condition holds (answers come from the stand-in). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the middle of the view through its window, so whatever lies on top gets the touch. */
    protected static void click(View view) {
        int[] at = reach(view);
        View root = view.getRootView();
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] - origin[0], at[1] - origin[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] - origin[0], at[1] - origin[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void longClick(View view) {
        reach(view);
        view.performLongClick();
    }

    /** Fails unless a user could tap the view: shown, with a size, scrolled into the screen. */
    private static int[] reach(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        assertTrue(name + " lies off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < screen.widthPixels && y < screen.heightPixels);
        return new int[]{x, y};
    }

    /** A user registered with the stand-in and signed in as LoginActivity leaves it. */
    protected static JsonObject signedIn(String phone) {
        JsonObject user = server.newUser(phone, "secret");
        user.addProperty("NName", "%E5%B0%8F%E6%98%8E");
        SPUtils.putString(app(), "userid", user.get("ID").getAsString());
        SPUtils.putString(app(), "username", "小明");
        SPUtils.putString(app(), "userhead", "x");
        SPUtils.putString(app(), "userrole", user.get("Role").getAsString());
        SPUtils.putInt(app(), "lxpg", 1);
        return user;
    }

    /** With the stand-in down the code request fails: the screen then takes no code at all. */
    protected static void codeRequestFails(Activity screen, int submit) throws Exception {
        server.stop();
        type(screen, R.id.uName, "13900000009");
        click(screen, R.id.getVcode);
        waitFor(() -> "验证码获取失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        if (screen.findViewById(R.id.uPwd) != null) {
            type(screen, R.id.uPwd, "secret9");
        }
        type(screen, R.id.verification_code, "erro666");
        click(screen, submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        server = new ApiServer(80);
    }

    /** Drags a finger down (dy > 0: pull to refresh) or up (dy < 0: load more) over the view. */
    protected static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 1000 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 1000 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, 1000 + dy, 0));
    }

    /** The row of a list at an adapter position, scrolled to as a user would. */
    protected static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether the activity has started the given screen (earlier starts are passed over). */
    protected static boolean opened(Activity activity, Class<?> screen) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The activity the given one started last, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }
}

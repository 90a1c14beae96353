/*
 * Checks chat through MsgService against a ChatServer on port 8089. A second service instance
 * signs in as staff-1 and plays the other side of the chat. The instance bound to the app is the
 * one MainActivity connects through. Messages are checked in the local database (status 1 once
 * delivered, 2 when sent while the server was down), in the server's history, in broadcasts and in
 * the chat list. The test then stops the server, sends, restarts it, resends from the failed row,
 * and reopens the chat to see the stored history.
 */
package com.talnetor.education.sakura;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talnetor.education.sakura.activity.ChatActivity;
import com.talnetor.education.sakura.adapter.ChatRecyclerAdapter;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.db.ChatDbManager;
import com.talnetor.education.sakura.db.ChatMessageBean;
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.websocket.MsgService;

import chatstub.ChatServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J29: chat over the WebSocket, against the chat stand-in.
 */
public class ChatTest extends AppTest {

    /**
     * Each call builds and creates a separate service instance, so the two sides hold separate
     * sockets.
     */
    private static MsgService service() {
        return Robolectric.buildService(MsgService.class).create().get();
    }

    private static MyApp myApp() {
        return (MyApp) app();
    }

    /**
     * Reads, from the local database, the messages stored for chat "1" and this user.
     */
    private static List<ChatMessageBean> stored(String me) {
        return new ChatDbManager().getMessageByOpenId("1", me, 0, 10);
    }

    /** Whether the text came in, broadcast to this app alone. */
    private static boolean received(String text) {
        // All broadcasts sent so far are scanned. A match needs the text, the receive marker and
        // this app's package as the target.
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            String message = broadcast.getStringExtra("message");
            if (message != null && message.contains("\"recieve\"") && message.contains(text) && app().getPackageName().equals(broadcast.getPackage())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messagesAreSentStoredRelayedFailedWhileDownAndResent() throws Exception {
        ChatServer first = new ChatServer(8089);
        first.start();
        // The one-slot array lets the finally block stop whichever server is running, since the
        // server is replaced part way through.
        ChatServer[] running = {first};
        try {
            String me = signedIn("12900000001").get("ID").getAsString();
            MsgService other = service();
            // This instance connects as staff-1 with a fixed timestamp; its login callbacks are
            // ignored.
            other.startSocket("staff-1", "2019-03-01 10:00:00", new MsgService.LoginCallBack() {
                public void success(String msg) {
                }

                public void failed(String operationId, String msg) {
                }
            });
            MsgService mine = service();
            // Binding MsgService now yields mine's binder, so the app's service is the instance
            // this test holds.
            shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MsgService.class), mine.onBind(null));
            start(MainActivity.class, new Intent());
            // Two clients online means both the staff side and the app have connected.
            waitFor(() -> myApp().isConnSocket() && first.online.size() == 2);
            assertTrue(myApp().getMsgService() == mine);

            ChatActivity screen = start(ChatActivity.class, new Intent().putExtra("danid", "1").putExtra("datatype", "0").putExtra("subTitle", "投诉详情"));
            type(screen, R.id.edit_content, "你好");
            click(screen, R.id.send);
            // The first stored message reaches status 1 once the server has taken it.
            waitFor(() -> stored(me) != null && stored(me).get(0).getStatus() == 1);
            assertEquals("你好", stored(me).get(0).getContent());
            assertEquals("你好", first.history.get("1").get(0).get("msgcontent").getAsString());
            waitFor(() -> received("你好"));
            RecyclerView rv = screen.findViewById(R.id.rv);
            String[] replies = {"收到", "已处理"};
            for (int i = 0; i < replies.length; i++) {
                other.sendMessage("{\"serviceid\":\"1\",\"fromuserid\":\"staff-1\",\"groupid\":\"0\",\"msgtype\":\"talk\",\"msgcontent\":\""
                        + replies[i] + "\",\"timespan\":\"" + StringUtils.getNowTime() + "\",\"operationId\":\"1\"}", null);
                // The list holds the sent message plus the replies so far: 2 rows after the first
                // reply and 3 after the second. The copy to rows keeps the value fixed for the
                // lambda.
                int rows = i + 2;
                waitFor(() -> rv.getAdapter().getItemCount() == rows);
            }
            assertEquals("已处理", text(row(rv, 2), R.id.chat_others_text));
            assertEquals(ChatRecyclerAdapter.OTHERS_USER_MSG, stored(me).get(1).getType());

            first.stop(1000);
            waitFor(() -> !myApp().isConnSocket());
            type(screen, R.id.edit_content, "在吗");
            click(screen, R.id.send);
            // The message sent with the server down becomes the fourth stored row, with status 2.
            waitFor(() -> stored(me).size() == 4 && stored(me).get(3).getStatus() == 2);

            ChatServer back = new ChatServer(8089);
            running[0] = back;
            back.start();
            // The app reconnects by itself; only one client is online on the new server.
            waitFor(() -> myApp().isConnSocket() && back.online.size() == 1);
            // Tapping the state icon of the failed row and confirming the dialog sends the message
            // again, which sets its status to 1.
            click(row(rv, 3).findViewById(R.id.me_states));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
            waitFor(() -> stored(me).get(3).getStatus() == 1);
            assertEquals("在吗", back.history.get("1").get(0).get("msgcontent").getAsString());

            // A new chat screen loads all four rows from the database.
            ChatActivity again = start(ChatActivity.class, new Intent().putExtra("danid", "1").putExtra("datatype", "0").putExtra("subTitle", "投诉详情"));
            RecyclerView history = again.findViewById(R.id.rv);
            waitFor(() -> history.getAdapter().getItemCount() == 4);
            assertEquals("你好", text(row(history, 0), R.id.chat_me_text));
            // The two replies are compared as a set, so their order in the reloaded history is not
            // checked.
            assertEquals(new HashSet<>(Arrays.asList("收到", "已处理")),
                    new HashSet<>(Arrays.asList(text(row(history, 1), R.id.chat_others_text), text(row(history, 2), R.id.chat_others_text))));
        } finally {
            // Whichever server is current is stopped even when an assertion fails.
            running[0].stop(1000);
        }
    }
}

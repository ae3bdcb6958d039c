/*
 * Robolectric tests that drive the SDK calls against ChatHub's accounts, groups and mailboxes and
 * judge the outcome by three observers: the strings the callback records, the intents the receiver
 * catches, and ChatHub's own mailbox and ack calls. setUp resets ChatHub and registers lianlian1
 * before every test, so no test sees another's users, groups or messages. Every assertion follows
 * an idle of the main looper, which first runs whatever work the earlier calls posted there.
 */
package com.easemob.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import com.easemob.a_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat server rules the chat jobs rest on: offline mailbox, unread count, send status, acks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatHubTest {
    /**
     * Intents caught by the receiver from setUp, in arrival order; the tests read index 0 as the
     * first one.
     */
    private final List<Intent> received = new ArrayList<Intent>();
    private final List<String> results = new ArrayList<String>();
    /**
     * Records "ok" for each success and "error <code>" for each failure, so after a login and a
     * send results.toString() reads "[ok, ok]"; progress calls to b are ignored.
     */
    private final a_2 callback = new a_2() {
        public void a() {
            results.add("ok");
        }

        public void a(int code, String message) {
            results.add("error " + code);
        }

        public void b(int progress, String status) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Reset must come before register, or users and groups from an earlier test would still be
        // there.
        ChatHub.reset();
        ChatHub.register("lianlian1", "pw");
        Context context = RuntimeEnvironment.getApplication();
        h.a().a(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        };
        // One receiver hears both actions the tests look for; the ack test checks that its intent
        // carries k().
        IntentFilter filter = new IntentFilter(l.c().i());
        filter.addAction(l.c().k());
        context.registerReceiver(receiver, filter);
    }

    @Test
    public void messageForSignedOutUserArrivesAfterLoginOnceTheAppIsReady() {
        // Sent while lianlian1 is not logged in, so the message has to wait until the login below.
        EMMessage sent = ChatHub.sendAs("lianlian9", "lianlian1", "hi");
        l.c().a("lianlian1", "pw", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok]", results.toString());
        // After login the test expects an unread count of 1 for lianlian9 but no broadcast yet.
        assertEquals(1, l.c().b("lianlian9").a());
        assertTrue(received.isEmpty());

        // Only after this call is the single broadcast expected, with "from" set to lianlian9.
        h.a().b();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("lianlian9", received.get(0).getStringExtra("from"));
        // The intent's "msgid" finds the stored copy, whose f() must equal the sent message's f(),
        // with body "hi" and b set to bb.RECEIVE.
        EMMessage copy = l.c().a(received.get(0).getStringExtra("msgid"));
        assertEquals(sent.f(), copy.f());
        assertEquals("hi", ((TextMessageBody) copy.b()).a());
        assertEquals(bb.RECEIVE, copy.b);
    }

    @Test
    public void sentMessageReachesTheGroupAndItsReadAckComesBack() {
        // Unlike the group in the next test, this one is created with lianlian1 as an argument, so
        // lianlian1's send to it is expected to succeed.
        String groupId = ChatHub.createGroup("lianlian9", "lianlian1");
        l.c().a("lianlian1", "pw", callback);
        EMMessage message = EMMessage.a(bd.TXT);
        message.a(ba.GroupChat);
        message.a(new TextMessageBody("hello"));
        message.c(groupId);
        l.c().b(groupId).a(message);
        l.c().a(message, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // One "ok" comes from the login and one from the send.
        assertEquals("[ok, ok]", results.toString());
        assertEquals(bc.SUCCESS, message.c);
        List<EMMessage> mail = ChatHub.mailbox("lianlian9");
        assertEquals(1, mail.size());
        assertEquals("lianlian1", mail.get(0).d());

        // Acking lianlian9's read of the message's f() id is expected to set message.h and to
        // broadcast action k() from lianlian9.
        ChatHub.ackRead("lianlian9", message.f());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message.h);
        assertEquals(l.c().k(), received.get(0).getAction());
        assertEquals("lianlian9", received.get(0).getStringExtra("from"));
    }

    @Test
    public void wrongPasswordAndForeignGroupFail() {
        l.c().a("lianlian1", "pw", callback);
        // The three calls are expected to give ok, ok, then the password error, after which no
        // current user is left.
        l.c().a(callback);
        l.c().a("lianlian1", "other", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok, ok, error " + ChatHub.ERROR_PASSWORD + "]", results.toString());
        assertNull(l.c().getCurrentUser());

        // Logs back in, because the failed login above left no current user for the send below.
        l.c().a("lianlian1", "pw", callback);
        String groupId = ChatHub.createGroup("lianlian9", "lianlian8");
        EMMessage message = EMMessage.a(bd.TXT);
        message.a(ba.GroupChat);
        message.a(new TextMessageBody("hello"));
        message.c(groupId);
        l.c().a(message, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bc.FAIL, message.c);
        // Only the last entry is checked, since the earlier ones come from the logins.
        assertEquals("error " + ChatHub.ERROR_FAILED, results.get(results.size() - 1));
        assertTrue(ChatHub.mailbox("lianlian8").isEmpty());
    }
}

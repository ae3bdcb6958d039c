/*
 * Both tests register abc123 with ChatHub and make the l.c().a call with it before building a
 * screen. The first clicks quick reply and then send, and reads the sent message out of the
 * customers mailbox. It then has customers answer and idles the looper so the answer reaches the
 * adapter. The second stores matching credentials in preferences and polls for the screen the
 * login starts.
 */
package com.bridalia.lianlian.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.easemob.a_2;
import com.easemob.chat.ChatHub;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.l;
import com.bridalia.lianlian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer-service chat: opened by the service login, sends to the service account, shows its answer. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceActivityTest {
    /**
     * All three callback methods are empty, so the outcome of each l.c().a call is ignored.
     */
    private final a_2 signedIn = new a_2() {
        public void a() {
        }

        public void a(int code, String message) {
        }

        public void b(int progress, String status) {
        }
    };

    @Test
    public void quickReplyIsSentToTheServiceAndTheAnswerShows() throws Exception {
        ChatHub.reset();
        ChatHub.register("abc123", "pw");
        l.c().a("abc123", "pw", signedIn);
        ChatServiceActivity activity = Robolectric.buildActivity(ChatServiceActivity.class,
                new Intent().putExtra("userId", "customers")).setup().get();

        activity.findViewById(R.id.btn_quickly_reply).performClick();
        activity.findViewById(R.id.btn_send).performClick();
        EMMessage sent = ChatHub.mailbox("customers").get(0);
        // The sent message carries the Quickly_reply string the button put in the input, and send
        // left the input empty.
        assertEquals(activity.getString(R.string.Quickly_reply), ((TextMessageBody) sent.b()).a());
        assertEquals("", activity.inputEditText.getText().toString());

        ChatHub.sendAs("customers", "abc123", "您好");
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows: the sent reply first and the answer from customers second.
        assertEquals(2, activity.chatAdapter.getCount());
        assertEquals("您好", ((TextMessageBody) activity.chatAdapter.getItem(1).b()).a());
    }

    @Test
    public void serviceLoginOfASignedInUserOpensTheServiceChat() throws Exception {
        ChatHub.reset();
        ChatHub.register("abc123", "pw");
        l.c().a("abc123", "pw", signedIn);
        shadowOf(Looper.getMainLooper()).idle();
        // The shared preferences file holds name and pwd matching the registered account, with
        // flag false; the login screen works from these without any typing.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared", Context.MODE_PRIVATE).edit()
                .putBoolean("flag", false).putString("name", "abc123").putString("pwd", "pw").commit();
        LoginServiceActivity activity = Robolectric.buildActivity(LoginServiceActivity.class).setup().get();

        Intent next = null;
        // Polled up to 100 times, with a 10 ms sleep and an idle each round, because the service
        // chat is only started after work posted to the main looper has run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ChatServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("customers", next.getStringExtra("userId"));
    }
}

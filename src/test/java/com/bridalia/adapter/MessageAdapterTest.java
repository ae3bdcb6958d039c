/*
 * Drives ChatActivity under Robolectric against ChatHub and checks what the message list's rows
 * show. setUp resets the hub, registers and signs in lianlian1, idles the main looper so the
 * sign-in's work runs, and then opens a single chat with lianlian9. Each test types, receives or
 * picks media, then reads rows back through row(), which has to idle and lay the list out before
 * any child exists. Sends and acks go through ChatHub, so the assertions compare against its
 * mailbox sizes and the acks the test sends through it.
 */
package com.bridalia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.a_2;
import com.easemob.chat.ChatHub;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chat.bc;
import com.easemob.chat.l;
import com.bridalia.lianlian.ChatActivity;
import com.bridalia.lianlian.R;
import com.bridalia.userorsetting.AlertDialogActivity;
import com.bridalia.userorsetting.ServiceInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The chat screen's rows: a typed message is sent by the adapter, a received one shows. */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {
    /**
     * Callbacks handed to the sign-in in setUp; all three do nothing, so the sign-in's outcome is
     * seen only through later state.
     */
    private final a_2 signedIn = new a_2() {
        public void a() {
        }

        public void a(int code, String message) {
        }

        public void b(int progress, String status) {
        }
    };
    private ChatActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // The reset comes first, so accounts, mailboxes and groups from earlier tests are gone
        // before lianlian1 is registered.
        ChatHub.reset();
        ChatHub.register("lianlian1", "pw");
        l.c().a("lianlian1", "pw", signedIn);
        // Idling here lets the sign-in's main-looper work finish before the activity is built, so
        // the chat screen opens signed in.
        shadowOf(Looper.getMainLooper()).idle();
        // chatType 1 with a userId opens a one-to-one chat with lianlian9; is_active "1" is the
        // running state, while ChatJobsTest shows "0", "2" and "3" refusing to send.
        Intent intent = new Intent().putExtra("chatType", 1).putExtra("userId", "lianlian9")
                .putExtra("name", "小九").putExtra("is_active", "1");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.message_list);
    }

    /**
     * ListView has no children until it is measured and laid out, so every lookup idles pending
     * posts, lays the list out at a fixed 480×1600 and maps the adapter position to a child index;
     * a position out of view yields null.
     */
    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void typedTextIsSentAndItsRowShowsSuccess() {
        ((EditText) activity.findViewById(R.id.input_edittext)).setText("你好");
        // The send container shows only while the input holds text, and it must be hidden again
        // once the click has sent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_container).getVisibility());
        activity.findViewById(R.id.send_container).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.send_container).getVisibility());
        View row = row(0);

        EMMessage sent = (EMMessage) list.getAdapter().getItem(0);
        // The message must reach bc.SUCCESS; the row's spinner and status icon must both be
        // hidden, and lianlian9's mailbox must hold exactly this one message.
        assertEquals(bc.SUCCESS, sent.c);
        assertEquals("你好", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.pb_sending).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.msg_status).getVisibility());
        assertEquals(1, ChatHub.mailbox("lianlian9").size());
    }

    @Test
    public void receivedMessageShowsAndItsReadAckShowsOnTheSentOne() {
        // A message from lianlian9 to lianlian1 becomes row 0 once the main looper idles.
        ChatHub.sendAs("lianlian9", "lianlian1", "在吗");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在吗", ((TextView) row(0).findViewById(R.id.tv_chatcontent)).getText().toString());

        ((EditText) activity.findViewById(R.id.input_edittext)).setText("在");
        activity.findViewById(R.id.send_container).performClick();
        // The reply's row is laid out once before the read ack is sent, so the second row(1) has
        // to show tv_ack after a rebind.
        row(1);
        ChatHub.ackRead("lianlian9", ((EMMessage) list.getAdapter().getItem(1)).f());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_ack).getVisibility());
    }

    @Test
    public void emptyHistoryAsksTheAlertThenClearsTheRows() {
        ChatHub.sendAs("lianlian9", "lianlian1", "在吗");
        shadowOf(Looper.getMainLooper()).idle();
        int rows = list.getAdapter().getCount();

        // Clearing asks first: the test expects AlertDialogActivity started for a result, and only
        // a RESULT_OK fed back removes rows, leaving one fewer than the count taken after the
        // received message.
        activity.emptyHistory(null);
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlertDialogActivity.class.getName(), confirm.getComponent().getClassName());
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows - 1, list.getAdapter().getCount());
    }

    @Test
    public void failedImageSendShowsTheStatusIconAndTheConfirmedResendSucceeds() throws Exception {
        activity.selectPicFromLocal();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The gallery request is answered with a file Uri to an 8×8 PNG written into the app's
        // files directory.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picture is moved aside right after the result is delivered and before row(0) idles
        // the main looper; the row must then show its status icon.
        File aside = new File(photo.getPath() + ".aside");
        assertTrue(photo.renameTo(aside));
        View status = row(0).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, status.getVisibility());

        // The file is put back before the click so the resend can find it; the confirm dialog's
        // result carries position 0, the row to resend.
        assertTrue(aside.renameTo(photo));
        status.performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        assertEquals(View.GONE, row(0).findViewById(R.id.msg_status).getVisibility());
        assertEquals(bc.SUCCESS, ((EMMessage) list.getAdapter().getItem(0)).c);
    }

    @Test
    public void receivedAvatarInAServiceChatOpensTheServiceProfile() {
        // The activity is rebuilt for a group between lianlian9 and lianlian1, with a groupId and
        // no chatType; both fields are replaced so row() reads the new screen's list.
        String groupId = ChatHub.createGroup("lianlian9", "lianlian1");
        Intent intent = new Intent().putExtra("groupId", groupId).putExtra("userId", "lianlian9")
                .putExtra("name", "小九").putExtra("is_active", "1");
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.message_list);
        ChatHub.sendAs("lianlian9", groupId, "在吗");

        row(0).findViewById(R.id.iv_userhead).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The service extra must be "9", the number that ends the sender's name lianlian9.
        assertEquals("9", profile.getStringExtra("service"));
    }

    @Test
    public void recordedVoiceIsSentAndPlaysFromItsRow() {
        // Recording is refused without mounted external storage (ChatJobsTest's refusals show the
        // toast), so storage is marked mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View button = activity.findViewById(R.id.voice_button);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Two seconds of looper time pass between press and release, which the row must show as
        // 2"; ChatJobsTest shows that a release with no time between is refused as too short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        View row = row(0);
        EMMessage voice = (EMMessage) list.getAdapter().getItem(0);
        assertEquals(bc.SUCCESS, voice.c);
        assertEquals("2\"", ((TextView) row.findViewById(R.id.tv_length)).getText().toString());

        // The shadow player prepares only the sources it has media info for; 2000 ms is the
        // duration and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((VoiceMessageBody) voice.b()).a()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        row.findViewById(R.id.chatting_click_area).performClick();
        assertTrue(VoicePlayer.isPlaying);
        assertEquals(voice.f(), activity.text);
        // Playback is stopped so the player is not left running once the test ends.
        VoicePlayer.currentPlayer.stopPlayback();
    }
}

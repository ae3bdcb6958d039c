/*
 * Drives the user-facing chat jobs end to end: ChatActivity, the main screen and the service
 * login, against a BackendServer reached over HTTP and the in-process ChatHub. signIn resets the
 * hub, starts the server, points ServerUrl.PROPERTY at it, sets customer 900 with a balance of
 * "100" and signs chat user lianlian900 in. order() then places a one-hour conversation with lover
 * 1 and returns its JSON. Tests open chats through intents built like the app's own rows, read
 * rows back through row() and message(), and wait for network answers with waitFor, which idles
 * the main looper between polls.
 */
package com.bridalia.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bridalia.adapter.VoicePlayer;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.gif.GifSpan;
import com.bridalia.common.util.ServerUrl;
import com.bridalia.lianlian.service.ChatServiceActivity;
import com.bridalia.lianlian.service.LoginServiceActivity;
import com.bridalia.userorsetting.AlertDialogActivity;
import com.bridalia.userorsetting.ContextMenuActivity;
import com.bridalia.userorsetting.LoginActivity;
import com.bridalia.userorsetting.RechargeActivity;
import com.bridalia.userorsetting.ServiceInfoActivity;
import com.bridalia.stub.server.BackendServer;
import com.easemob.a_2;
import com.easemob.chat.ChatHub;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chat.bc;
import com.easemob.chat.bd;
import com.easemob.chat.l;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The chat jobs of customer 900 (chat user lianlian900) with service lover 1, against both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private BackendServer server;
    private String url;
    /**
     * Callbacks for sign-ins whose outcome the tests don't check; every method does nothing.
     */
    private final a_2 quiet = new a_2() {
        public void a() {
        }

        public void a(int code, String message) {
        }

        public void b(int progress, String status) {
        }
    };
    private ChatActivity chat;
    private ListView list;

    @After
    public void stopServer() {
        // The property is cleared and the server stopped after every test, so the next signIn sets
        // a fresh address.
        System.clearProperty(ServerUrl.PROPERTY);
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The hub reset comes before the server and the sign-in, so each test starts with no
        // accounts, messages or groups from earlier tests.
        ChatHub.reset();
        server = new BackendServer();
        url = server.start(0);
        System.setProperty(ServerUrl.PROPERTY, url);
        UserManager.getInstance().setUserId("900");
        // A balance of "100" lets orders go ahead; anOrderWithNoFlowersLeftOpensRecharge sets "0"
        // to reach the recharge screen instead.
        UserManager.getInstance().setAccountOut("100");
        l.c().a("lianlian900", "123456", quiet);
        ((Tapplication) RuntimeEnvironment.getApplication()).setUserName("lianlian900");
        // Idling lets the sign-in's main-looper work finish before any screen opens.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley answers on the main looper: run it until done holds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Checks before each sleep, so a condition that already holds costs nothing; after at most
        // 1000 rounds of 20 ms, about 20 s, the final call fails the test with "timed out".
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.call());
    }

    private JSONObject post(String path, String form) throws Exception {
        // Posts the form text under the server's /api path and parses the whole body as JSON; the
        // \\A delimiter makes Scanner return everything as one token, and an error status makes
        // getInputStream throw.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/api" + path).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** A paid hour with service lover 1, who is online; the backend's conversation JSON. */
    private JSONObject order() throws Exception {
        // The login's reply is not used; the conversation is posted from customer 900 to lover 1
        // for one hour and is taken from the reply under the key the server answers with.
        post("/users/login", "phone=13900000001&password=123456");
        return post("/conversations", "from_id=900&to_id=1&hours=1&type=word&count=10").getJSONObject("converstaion");
    }

    /** Opens a chat with the extras NewsFragment's rows put (flag only on the ended list). */
    private void openServiceChat(JSONObject conversation, boolean ended) throws Exception {
        // chatType 2 with the conversation's groupid opens a group chat; is_active is "0" for an
        // ended chat and "1" otherwise.
        Intent intent = new Intent().putExtra("chatType", 2).putExtra("groupId", conversation.getString("groupid"))
                .putExtra("userId", "lianlian1").putExtra("name", "小雪").putExtra("avater", "uploads/avatars/1.png")
                .putExtra("is_active", ended ? "0" : "1").putExtra("conversation_id", conversation.getString("id"));
        // The flag extra is only ever put as true, for ended chats, so an open chat's intent has
        // none at all.
        if (ended) {
            intent.putExtra("flag", true);
        }
        open(intent);
    }

    /** A single chat, opened as NewsFragment's header row opens the secretary's. */
    private void openSingleChat(String user) {
        open(new Intent().putExtra("chatType", 1).putExtra("userId", user).putExtra("name", "小九")
                .putExtra("is_active", "1"));
    }

    /**
     * Each open replaces chat and list, so the helpers after it always read the newest screen.
     */
    private void open(Intent intent) {
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        list = (ListView) chat.findViewById(R.id.message_list);
        idle();
    }

    /**
     * ListView creates no children until it is measured and laid out; every lookup idles first,
     * lays out at 480×1600 and maps the position to a visible child, giving null for a position
     * out of view.
     */
    private View row(int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * The adapter's getCount includes footers, so the tests subtract getFooterViewsCount whenever
     * they count messages.
     */
    private EMMessage message(int position) {
        return (EMMessage) list.getAdapter().getItem(position);
    }

    /**
     * Sends through the screen's own path: it sets the input, then clicks the send container.
     */
    private void type(String text) {
        ((EditText) chat.findViewById(R.id.input_edittext)).setText(text);
        chat.findViewById(R.id.send_container).performClick();
    }

    // J1
    @Test
    public void aServiceChatOpensWithItsNameAndMessagesAndClearsTheUnreadCount() throws Exception {
        JSONObject conversation = order();
        String group = conversation.getString("groupid");
        ChatHub.sendAs("lianlian1", group, "在吗");
        ChatHub.sendAs("lianlian1", group, "我是小雪");
        // The value from l.c().b(group).a() is 2 after the two messages and must be 0 once the
        // chat opens.
        assertEquals(2, l.c().b(group).a());

        openServiceChat(conversation, false);
        assertEquals("小雪", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, l.c().b(group).a());
        assertEquals("我是小雪", ((TextView) row(1).findViewById(R.id.tv_chatcontent)).getText().toString());
        type("你好");
        // The reply lands at row 2, after the two received messages, and lianlian1's mailbox then
        // holds only it.
        row(2);
        assertEquals(bc.SUCCESS, message(2).c);
        assertEquals(1, ChatHub.mailbox("lianlian1").size());
    }

    // J2
    @Test
    public void facesGoIntoTheInputAsTokensTheDeleteCellTakesAWholeOneAndTheRowDrawsThem() {
        openSingleChat("lianlian750");
        chat.findViewById(R.id.more_btn_open).performClick();
        idle();
        // The face pager's first page is a GridView; its cells are built fresh through getView so
        // that performItemClick has a view to pass.
        GridView faces = (GridView) ((ViewPager) chat.findViewById(R.id.emotion_pager)).getChildAt(0);
        View first = faces.getAdapter().getView(1, null, faces);
        // Cell 1 and then cell 0 go in as two tokens, and the last cell deletes; the input must
        // keep only cell 1's #[label]#, so the delete removed cell 0's whole token, not one
        // character.
        faces.performItemClick(first, 1, 1);
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        int delete = faces.getAdapter().getCount() - 1;
        faces.performItemClick(faces.getAdapter().getView(delete, null, faces), delete, delete);
        EditText input = (EditText) chat.findViewById(R.id.input_edittext);
        String label = ((TextView) first.findViewById(R.id.face_label)).getText().toString();
        assertEquals("#[" + label + "]#", input.getText().toString());

        chat.findViewById(R.id.send_container).performClick();
        CharSequence shown = ((TextView) row(0).findViewById(R.id.tv_chatcontent)).getText();
        // The sent row must turn the token into exactly one GifSpan.
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), GifSpan.class).length);
    }

    /** The platform's media scanner, which keeps a file Uri (Intent scans a camera's output file). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call with a file Uri for the given path under Intent.EXTRA_STREAM; the other
         * methods return null, 0 or true, so call is the only one with an effect.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // J4
    @Test
    public void aPhotoTakenWithTheCameraIsSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The provider is registered under MediaStore.AUTHORITY before the chat opens.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        openSingleChat("lianlian9");
        chat.findViewById(R.id.btn_take_picture).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes an 8×8 JPEG at the output Uri the camera intent asked for, as a camera
        // app would.
        FileOutputStream out = new FileOutputStream(output.getPath());
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        // The result carries no data, so the screen has to use the output path it chose when it
        // started the camera.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        row(0);
        // The message must be of type bd.IMAGE, reach bc.SUCCESS and arrive in lianlian9's mailbox
        // exactly once.
        assertEquals(bd.IMAGE, message(0).a());
        assertEquals(bc.SUCCESS, message(0).c);
        assertEquals(1, ChatHub.mailbox("lianlian9").size());
    }

    // J4 (a pasted picture)
    @Test
    public void aPastedPictureIsSentOnceConfirmed() throws Exception {
        openSingleChat("lianlian9");
        ((android.text.ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE))
                .setText("EASEMOBIMG" + picture("pasted.png").getPath());
        ((EditText) chat.findViewById(R.id.input_edittext)).onTextContextMenuItem(android.R.id.paste);
        // Pasting clipboard text made of the marker prefix and a picture's path must ask through
        // AlertDialogActivity instead of inserting the text.
        Intent confirm = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(AlertDialogActivity.class.getName(), confirm.getComponent().getClassName());

        shadowOf(chat).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        row(0);
        assertEquals(bd.IMAGE, message(0).a());
        assertEquals(bc.SUCCESS, message(0).c);
        // After the confirmed send the input is empty, so the pasted text never stays in it.
        assertEquals("", ((EditText) chat.findViewById(R.id.input_edittext)).getText().toString());
    }

    // J7 (delivery; the read ack is MessageAdapterTest's)
    @Test
    public void theDeliveryAckShowsOnTheSentRow() {
        openSingleChat("lianlian9");
        type("收到吗");
        // The delivered label must stay hidden until ChatHub.ackDelivered is called for that
        // message.
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_delivered).getVisibility());
        ChatHub.ackDelivered("lianlian9", message(0).f());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_delivered).getVisibility());
    }

    // J8
    @Test
    public void aMessageSentWhileSignedOutShowsWhenTheChatOpensAfterLogin() throws Exception {
        JSONObject conversation = order();
        // The message reaches the group between the call with a null callback and the second
        // sign-in; the chat opened afterwards must show it at row 0, and UserManager must hold it
        // as the group's last message.
        l.c().a((a_2) null);
        ChatHub.sendAs("lianlian1", conversation.getString("groupid"), "离线消息");
        l.c().a("lianlian900", "123456", quiet);
        idle();

        openServiceChat(conversation, false);
        assertEquals("离线消息", ((TextView) row(0).findViewById(R.id.tv_chatcontent)).getText().toString());
        assertEquals("离线消息", UserManager.getInstance().getLastMessage(chat, conversation.getString("groupid")));
    }

    // J13
    @Test
    public void scrollingToTheTopLoadsTheOlderPageUntilNoneIsLeft() {
        // 25 messages from lianlian9 go in before the second sign-in; the chat first shows 20, and
        // scrolling to the top loads the other 5, so the count reaches 25 with 第0条, the first one
        // sent, at position 0.
        for (int i = 0; i < 25; i++) {
            ChatHub.sendAs("lianlian9", "lianlian900", "第" + i + "条");
        }
        l.c().a("lianlian900", "123456", quiet);
        idle();
        openSingleChat("lianlian9");
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());

        list.setSelection(0);
        row(0);
        // The scroll listener is taken from the shadow and called directly with the idle state, as
        // the end of a scroll would call it.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(25, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("第0条", ((com.easemob.chat.TextMessageBody) message(0).b()).a());
        // With nothing older left, autoScroll must be off and the progress view gone.
        assertFalse(chat.autoScroll);
        assertEquals(View.GONE, chat.findViewById(R.id.chat_progress).getVisibility());
    }

    // J14
    @Test
    public void aLongPressedTextIsCopiedThenDeleted() {
        openSingleChat("lianlian9");
        ChatHub.sendAs("lianlian9", "lianlian900", "复制我");
        ChatHub.sendAs("lianlian9", "lianlian900", "留下");
        // The long press starts ContextMenuActivity for a result; the test builds that activity
        // from the same intent, calls its copy action and hands its result code and intent back to
        // the chat.
        row(0).findViewById(R.id.tv_chatcontent).performLongClick();
        Intent menu = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContextMenuActivity copy = Robolectric.buildActivity(ContextMenuActivity.class, menu).setup().get();
        copy.copy(null);
        shadowOf(chat).receiveResult(menu, shadowOf(copy).getResultCode(), shadowOf(copy).getResultIntent());
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) chat
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("复制我", clipboard.getText().toString());

        // A second menu activity built from the same intent performs the delete; only 留下 remains,
        // now at row 0.
        ContextMenuActivity delete = Robolectric.buildActivity(ContextMenuActivity.class, menu).setup().get();
        delete.delete(null);
        shadowOf(chat).receiveResult(menu, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("留下", ((TextView) row(0).findViewById(R.id.tv_chatcontent)).getText().toString());
    }

    // J18 stop
    @Test
    public void theServicesStopEndsTheChatAndShowsTheMenu() throws Exception {
        JSONObject conversation = order();
        openServiceChat(conversation, false);
        // A stop command from lover 1 into the group must end the chat: a toast, the bottom bar
        // hidden, the group muted, and the popup showing its consult entry.
        ChatHub.sendCmd("lianlian1", conversation.getString("groupid"), "stop");
        idle();

        assertEquals("当前会话已经结束", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.bottomBar.getVisibility());
        assertTrue(chat.isGroupMuted);
        assertTrue(chat.popupWindow.isShowing());
        assertNotNull(chat.popupWindow.getContentView().findViewById(R.id.consult));
    }

    // J19
    @Test
    public void sendingInAnEndedChatOffersTheOrderWhichOpensTheServiceProfile() throws Exception {
        openServiceChat(order(), true);
        type("还在吗");
        // In an ended chat, typing adds no row and opens the popup instead.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(chat.popupWindow.isShowing());

        chat.popupWindow.getContentView().findViewById(R.id.tv_send_service_request).performClick();
        // The order request goes to the server, so the test waits until the chat finishes; the
        // profile it opened must carry service "1", the lover of the order.
        waitFor(chat::isFinishing);
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("service"));
    }

    @Test
    public void anOrderWithNoFlowersLeftOpensRecharge() throws Exception {
        UserManager.getInstance().setAccountOut("0");
        openServiceChat(order(), true);
        type("还在吗");
        chat.popupWindow.getContentView().findViewById(R.id.tv_send_service_request).performClick();
        // With a balance of "0" the recharge screen is asserted right after the click, with no
        // waitFor, and the chat stays open.
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertFalse(chat.isFinishing());
    }

    // J20
    @Test
    public void theMenusRateIsSentOnceAndASecondIsRefused() throws Exception {
        openServiceChat(order(), false);
        for (String answer : new String[] {"评价成功,下次还要点我哟~", "请勿重复评价~"}) {
            chat.findViewById(R.id.btn_more).performClick();
            chat.popupWindow.getContentView().findViewById(R.id.refresh).performClick();
            // The rate dialog appears only after a server answer; dialogHelper is cleared after
            // each round so the second wait finds a new dialog, not the first one still stored.
            waitFor(() -> chat.dialogHelper != null && chat.dialogHelper.isShowing());
            Dialog rating = chat.dialogHelper;
            assertEquals("小雪", ((TextView) rating.findViewById(R.id.rate_dialog_name)).getText().toString());
            rating.findViewById(R.id.rate_dialog_submit).performClick();
            // The first submission must be accepted and the second answered with the refusal text.
            waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
            chat.dialogHelper = null;
        }
    }

    private LianLianMainActivity mainScreen() {
        LianLianMainActivity main = Robolectric.buildActivity(LianLianMainActivity.class).setup().get();
        idle();
        return main;
    }

    // J22
    @Test
    public void aConversationRowShowsThePlanTheLastFaceTheUnreadCountAndTheState() throws Exception {
        String group = order().getString("groupid");
        // The message body is a face token, which the conversation row must draw as one GifSpan.
        ChatHub.sendAs("lianlian1", group, "#[face/png/f_static_001.png]#");
        LianLianMainActivity main = mainScreen();
        ListView rows = (ListView) main.findViewById(R.id.left);
        // The test waits for the main list to have two rows; the conversation is at position 1,
        // and getView builds its row directly rather than reading a laid-out child.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("小雪(小雪一小时)", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        CharSequence last = ((TextView) row.findViewById(R.id.last_message)).getText();
        assertEquals(1, ((Spanned) last).getSpans(0, last.length(), GifSpan.class).length);
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_count)).getText().toString());
        assertEquals("正在恋爱", ((TextView) row.findViewById(R.id.conversation_status)).getText().toString());
    }

    // J9
    @Test
    public void aMessageInTheBackgroundPostsANotificationThatOpensItsChat() throws Exception {
        Tapplication app = (Tapplication) RuntimeEnvironment.getApplication();
        Tapplication.chatHelper.init(app);
        // The process list is replaced by a single entry for this app marked
        // IMPORTANCE_BACKGROUND, so the app counts as in the background when the message arrives.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        String group = order().getString("groupid");
        ChatHub.sendAs("lianlian1", group, "在吗");

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read right after sendAs, with no idle; its content intent must open
        // ChatActivity for the group and the sender.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("lianlian1: 在吗", notification.tickerText.toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(group, open.getStringExtra("groupId"));
        assertEquals("lianlian1", open.getStringExtra("userId"));

        ChatHub.sendAs("lianlian1", group, "还在吗");
        // A second message still appears at index 0, now with the newer ticker text.
        notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("lianlian1: 还在吗", notification.tickerText.toString());
        assertNotNull(shadowOf(notification).getContentText());
    }

    @Test
    public void aMainScreenTheSystemRebuildsAfterALoginElsewhereGoesToLogin() {
        ActivityController<LianLianMainActivity> controller = Robolectric.buildActivity(LianLianMainActivity.class).setup();
        // The conflict arrives while the main screen is up; recreating it, as the system does,
        // must finish the new instance and start LoginActivity.
        ChatHub.conflict();
        idle();

        LianLianMainActivity again = controller.recreate().get();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // J10 (the customer-service login; the regular one is AccountJobsTest's)
    @Test
    public void theFirstServiceLoginMakesAnAccountAsksThenOpensTheServiceChat() throws Exception {
        // The call with a null callback comes first, so the service login starts with no chat
        // user; the question dialog appears only after work the test waits for.
        l.c().a((a_2) null);
        LoginServiceActivity login = Robolectric.buildActivity(LoginServiceActivity.class,
                new Intent().putExtra("image", "a.png").putExtra("price", "1")).setup().get();
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(AlertDialogActivity.class.getName(), ask.getComponent().getClassName());

        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent());
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChatServiceActivity.class.getName(), next.getComponent().getClassName());
        // The service chat opens with userId "customers", and the chat user now signed in is the
        // name the login saved in the "shared" preferences.
        assertEquals("customers", next.getStringExtra("userId"));
        assertEquals(login.getSharedPreferences("shared", Context.MODE_PRIVATE).getString("name", null), l.c().getCurrentUser());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aFirstServiceLoginWithoutANetworkMakesNoAccountAndIsTriedAgainNextTime() throws Exception {
        l.c().a((a_2) null);
        // With no active network, the failure toast must show, no question is asked, and "flag" in
        // "shared" stays true, which getBoolean's default of false could not give, so the first
        // login is still pending.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        LoginServiceActivity login = Robolectric.buildActivity(LoginServiceActivity.class).setup().get();
        waitFor(() -> login.getString(R.string.login_failure_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).peekNextStartedActivityForResult());
        assertTrue(login.getSharedPreferences("shared", Context.MODE_PRIVATE).getBoolean("flag", false));
    }

    @Test
    public void aServiceLoginTheChatServerRefusesGoesBackToTheMainScreenSayingWhy() throws Exception {
        l.c().a((a_2) null);
        ChatHub.register("abcdefghij", "right");
        // flag false with a saved name and a wrong password makes the screen ask at once, with no
        // waitFor; after OK, the chat server's refusal must lead to the main screen with a
        // Logon_failure toast and no chat user.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared", Context.MODE_PRIVATE).edit()
                .putBoolean("flag", false).putString("name", "abcdefghij").putString("pwd", "wrong").commit();
        LoginServiceActivity login = Robolectric.buildActivity(LoginServiceActivity.class).setup().get();
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;

        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(LianLianMainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(login.getString(R.string.Logon_failure)));
        assertEquals(null, l.c().getCurrentUser());
    }

    // J2's gate
    @Test
    public void aChatWaitingForTheServiceOrCancelledSendsNothing() throws Exception {
        JSONObject conversation = order();
        for (String state : new String[] {"2", "3"}) {
            // There is no chatType here; is_active "2" and "3" must each refuse with their own
            // toast and add no row, and lianlian1 receives nothing across both.
            open(new Intent().putExtra("groupId", conversation.getString("groupid")).putExtra("userId", "lianlian1")
                    .putExtra("name", "小雪").putExtra("is_active", state));
            type("在吗");
            assertEquals("2".equals(state) ? "正在等待恋人接受..." : "由于客服超过三分钟未接单系统自动取消...",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        }
        assertEquals(0, ChatHub.mailbox("lianlian1").size());
    }

    // J19 without the server
    @Test
    public void anOrderWhileTheServerIsDownClosesTheWaitAndKeepsTheChat() throws Exception {
        openServiceChat(order(), true);
        // The server stops after the order is placed, so only the service request fails; the
        // loading dialog must show at once, close when the failure comes back and leave the chat
        // open with nothing started.
        server.stop();
        type("还在吗");
        chat.popupWindow.getContentView().findViewById(R.id.tv_send_service_request).performClick();
        assertTrue(chat.loadingDialog.isShowing());
        waitFor(() -> !chat.loadingDialog.isShowing());
        assertFalse(chat.isFinishing());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    // J6 in an open chat, for another chat
    @Test
    public void aMessageForAnotherChatKeepsItsPreviewAndFlagButNoRowHere() throws Exception {
        String group = order().getString("groupid");
        openSingleChat("lianlian750");
        // lianlian1 writes to the group while the open chat is with lianlian750: no row appears
        // here, but the group's last message and its "y" flag are saved.
        ChatHub.sendAs("lianlian1", group, "在忙吗");
        idle();
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("在忙吗", UserManager.getInstance().getLastMessage(chat, group));
        assertEquals("y", UserManager.getInstance().getMessageFlag(chat, group));
    }

    /**
     * Writes an 8×8 red PNG under the given name in the app's files directory; the bytes are the
     * same whatever the extension, and the red is what the image tests look for.
     */
    private File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    // J16 and J7 (a received voice; a sent one: MessageAdapterTest)
    @Test
    public void aReceivedVoiceShowsItsDotUntilPlayedAndTellsTheSenderItWasHeard() throws Exception {
        openSingleChat("lianlian9");
        // The returned message is kept so its state on lianlian9's side can be checked after
        // playback.
        EMMessage sent = ChatHub.sendFileAs("lianlian9", "lianlian900", new VoiceMessageBody(picture("voice.amr"), 3));
        View row = row(0);
        // A received voice that has not been played shows its status dot.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());

        // Media info of 3000 ms for the voice's local file lets the shadow player prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((VoiceMessageBody) message(0).b()).a()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        row.findViewById(R.id.chatting_click_area).performClick();
        assertTrue(VoicePlayer.isPlaying);
        VoicePlayer.currentPlayer.stopPlayback();
        assertTrue(sent.h);
        assertEquals(View.GONE, row(0).findViewById(R.id.msg_status).getVisibility());
    }

    @Test
    public void aVoiceWhoseDownloadFailedSaysWaitAndIsFetchedAgain() throws Exception {
        openSingleChat("lianlian9");
        ChatHub.sendFileAs("lianlian9", "lianlian900", new VoiceMessageBody(picture("voice.amr"), 3));
        EMMessage voice = message(0);
        // The message is forced to bc.FAIL and its file deleted, the state a failed download
        // leaves; a click must then show the wait toast and fetch the file again until the status
        // is back at bc.SUCCESS.
        voice.c = bc.FAIL;
        new File(((VoiceMessageBody) voice.b()).a()).delete();

        row(0).findViewById(R.id.chatting_click_area).performClick();
        assertEquals(chat.getString(R.string.Is_download_voice_click_later), ShadowToast.getTextOfLatestToast());
        waitFor(() -> voice.c == bc.SUCCESS);
        assertTrue(new File(((VoiceMessageBody) voice.b()).a()).exists());
    }

    // J17, decoded as the start's native graphics decode it
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReceivedImageShowsItsThumbnailWhoseClickOpensTheBigImage() throws Exception {
        openSingleChat("lianlian9");
        EMMessage sent = ChatHub.sendFileAs("lianlian9", "lianlian900", new ImageMessageBody(picture("photo.png")));
        ImageView image = (ImageView) row(0).findViewById(R.id.iv_sendPicture);
        // Under native graphics the thumbnail decodes to real pixels, so the wait ends when its
        // top-left pixel is the picture's red.
        waitFor(() -> pixel(image) == Color.RED);

        image.performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(sent.h);
        ShowBigImageActivity shown = Robolectric.buildActivity(ShowBigImageActivity.class, big).setup().get();
        // The big image loads in the background, so isDownloaded is polled before its pixel is
        // read.
        waitFor(() -> shown.isDownloaded);
        assertEquals(Color.RED, pixel(shown.imageView));
    }

    /** The top left pixel of the picture an image view shows, 0 when it shows none. */
    private static int pixel(ImageView view) {
        // 0 never equals Color.RED or Color.BLUE, so a view that has no bitmap yet keeps waitFor
        // polling.
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    // J5: a received video's row shows its first frame; a tap downloads and plays it
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReceivedVideoShowsItsFrameAndATapDownloadsAndPlaysIt() throws Exception {
        openSingleChat("lianlian9");
        File video = picture("video.mp4");
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // The retriever shadow gets a blue frame at time 0 for the file's path, so a blue
        // thumbnail can only come from that frame and not from the red file bytes.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0, frame);
        ChatHub.sendFileAs("lianlian9", "lianlian900", new VideoMessageBody(video, 5));
        ImageView image = (ImageView) row(0).findViewById(R.id.iv_sendPicture);
        waitFor(() -> pixel(image) == Color.BLUE);

        image.performClick();
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatVideoActivity.class.getName(), play.getComponent().getClassName());
        ChatVideoActivity player = Robolectric.buildActivity(ChatVideoActivity.class, play).setup().get();
        // The player is ready when its loading layout is gone; the VideoView must then play the
        // localpath from the intent, and that file must have the source's length, so the whole
        // file was copied.
        waitFor(() -> player.loadingLayout.getVisibility() == View.GONE);
        String local = play.getStringExtra("localpath");
        assertEquals(local, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        assertEquals(video.length(), new File(local).length());
    }

    // J20: the menu needs a service lover
    @Test
    public void theSecretarysChatOffersNoServiceMenu() {
        openSingleChat("lianlian750");
        // A chat with lianlian750 has no service lover behind it, so the menu button must be
        // hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.btn_more).getVisibility());
    }

    @Test
    public void sendingInAnEndedSingleChatHidesTheInputAndShowsThePopup() {
        // is_active "0" in a single chat: sending must hide the bottom bar and show the popup.
        open(new Intent().putExtra("chatType", 1).putExtra("userId", "lianlian750").putExtra("is_active", "0"));
        type("你好");
        assertTrue(chat.popupWindow.isShowing());
        assertEquals(View.GONE, chat.bottomBar.getVisibility());
    }

    // J3's refusals
    @Test
    public void aVoiceWithoutStorageShorterThanASecondOrCancelledIsNotSent() {
        openSingleChat("lianlian9");
        View button = chat.findViewById(R.id.voice_button);
        // Removed storage refuses the press with a toast; with mounted storage, a press and
        // release at the same instant is too short and adds no row; a cancelled press must release
        // the wake lock that the press took.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(chat.getString(R.string.send_voice_need_sdcard_support), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(chat.getString(R.string.recording_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(chat.wakeLock.isHeld());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertFalse(chat.wakeLock.isHeld());
    }
}

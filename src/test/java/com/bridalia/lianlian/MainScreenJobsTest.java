/*
 * Drives LianLianMainActivity against the backend that SignedInTestBase starts and signs customer
 * 900 into. Tests seed conversations by posting as another party and open the screen through
 * main(). They then poll with waitFor until the screen's requests have filled a list, and only
 * after that click rows and read the intents the screen started. ChatHub calls push commands,
 * conflicts and messages into the running screen. The active list (R.id.left) is a plain ListView
 * whose row 0 is the secretary. The pull lists are reached through inner(); they count two rows
 * beyond their data, and position 1 is the first data row.
 */
package com.bridalia.lianlian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.view.ListenerOpenAlert;
import com.bridalia.userorsetting.LoginActivity;
import com.bridalia.userorsetting.SerchActivity;
import com.bridalia.userorsetting.ServiceInfoActivity;
import com.easemob.chat.ChatHub;
import com.easemob.chat.EMChatManager;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs: conversations tab, service-lover search, quick match, housekeeping. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends SignedInTestBase {

    /**
     * Builds the screen from an intent naming itself, then idles the main looper once so work
     * posted during setup has run before the test looks at any view.
     */
    private LianLianMainActivity main() {
        LianLianMainActivity main = start(LianLianMainActivity.class, intent(LianLianMainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * A pull list is a ViewGroup whose first child is the ListView that holds the adapter; counts
     * and item clicks go through that child.
     */
    private static ListView inner(View pullList) {
        return (ListView) ((ViewGroup) pullList).getChildAt(0);
    }

    @Test
    public void conversationsTabOpensTheSecretaryAnActiveAndAnEndedChat() throws Exception {
        // As the assertions below show, hours=1 puts the conversation with lover 1 in the active
        // list and hours=-1 puts the one with lover 2 in the ended list.
        post("/conversations", "from_id=900&to_id=1&hours=1&type=word&count=10");
        post("/conversations", "from_id=900&to_id=2&hours=-1&type=word&count=0");
        LianLianMainActivity main = main();
        final ListView active = (ListView) main.findViewById(R.id.left);
        // Two rows: the secretary at position 0 and the one active chat at 1; the ended chat does
        // not appear in this list.
        waitFor(() -> active.getAdapter() != null && active.getAdapter().getCount() == 2);

        // The secretary row is clicked on the view its adapter builds, so its start comes from a
        // listener on that view; row 1 below goes through the list's item listener instead.
        active.getAdapter().getView(0, null, active).performClick();
        Intent secretary = started(main, ChatActivity.class);
        assertEquals(1, secretary.getIntExtra("chatType", 0));
        assertEquals("lianlian750", secretary.getStringExtra("userId"));
        assertEquals("念念小秘书", secretary.getStringExtra("name"));

        // The view argument is null, so the item listener must find the row from the position
        // alone; position 1 maps to the conversation with lover 1, giving userId lianlian1.
        active.performItemClick(null, 1, 1);
        Intent chat = started(main, ChatActivity.class);
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("lianlian1", chat.getStringExtra("userId"));
        assertEquals("小雪", chat.getStringExtra("name"));
        // An active chat opens with is_active "1" and flag false; the ended one below opens with
        // "0" and flag true.
        assertEquals("1", chat.getStringExtra("is_active"));
        assertFalse(chat.getBooleanExtra("flag", false));

        // tvRight switches to the ended tab, whose pull list loads its own rows; the wait below
        // gives that request time to answer.
        main.findViewById(R.id.tvRight).performClick();
        final ListView ended = inner(main.findViewById(R.id.right));
        // 1 + 2: the single ended conversation plus the pull list's two extra rows.
        waitFor(() -> ended.getAdapter() != null && ended.getAdapter().getCount() == 1 + 2);
        ended.performItemClick(null, 1, 1);
        Intent past = started(main, ChatActivity.class);
        assertEquals("lianlian2", past.getStringExtra("userId"));
        assertEquals("0", past.getStringExtra("is_active"));
        assertTrue(past.getBooleanExtra("flag", false));
    }

    @Test
    public void theEndedTabKeepsTheActiveListHiddenAndPullingUpSaysWhenThereIsNoMoreOrNoNetwork() throws Exception {
        // Twenty ended conversations with the same lover; the list shows all of them as 20 + 2
        // rows, and the pull-up below finds nothing further.
        for (int i = 0; i < 20; i++) {
            post("/conversations", "from_id=900&to_id=1&hours=-1&type=word&count=0");
        }
        LianLianMainActivity main = main();
        main.findViewById(R.id.tvRight).performClick();
        View pull = main.findViewById(R.id.right);
        final ListView ended = inner(pull);
        waitFor(() -> ended.getAdapter() != null && ended.getAdapter().getCount() == 20 + 2);
        // back and forth before the active list's reload answers: it must not come back over this one
        final ListView active = (ListView) main.findViewById(R.id.left);
        // The current adapter is kept so the wait below can tell when the active list's reload has
        // answered: only a new adapter object proves it arrived after the switch back.
        final Object before = active.getAdapter();
        main.findViewById(R.id.tvLeft).performClick();
        main.findViewById(R.id.tvRight).performClick();
        waitFor(() -> active.getAdapter() != before && ended.getAdapter().getCount() == 20 + 2);
        // The active list's reload landed after the ended tab was shown again, yet the active list
        // stays hidden.
        assertEquals(View.GONE, active.getVisibility());
        // Tapping the tab that is already shown leaves the ended rows at 22, neither cleared nor
        // loaded twice.
        main.findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20 + 2, ended.getAdapter().getCount());

        pullUp(main, pull);
        // The pull-up asks for more and the answer holds none, so the toast says there is no more
        // data and the row count stays at 22.
        waitFor(() -> "亲，没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20 + 2, ended.getAdapter().getCount());

        // With no active network the screen must refuse the pull-up. The toast is read without
        // waiting, so that check happens before any request is sent.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pullUp(main, pull);
        assertEquals("请您检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** Lays the screen out, scrolls the list to its end and drags it up. */
    private static void pullUp(LianLianMainActivity main, View pull) {
        // Measuring and laying out the decor at its current size gives the pull view and its list
        // real heights; the scroll step and the drag points below are all computed from them.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        ListView list = inner(pull);
        // At most 50 half-height scrolls, stopping once the last row is visible, since the pull-up
        // is only taken at the end of the list.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        // The drag runs from 10 px above the bottom up to a third of the height. On a 600 px view
        // that is 590 to 200, an upward pull of 390 px, and UP at the same point ends it.
        touch(pull, MotionEvent.ACTION_DOWN, pull.getHeight() - 10);
        touch(pull, MotionEvent.ACTION_MOVE, pull.getHeight() / 3);
        touch(pull, MotionEvent.ACTION_UP, pull.getHeight() / 3);
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both now, and x is fixed at 240. The event is recycled
        // after dispatch because obtain() takes it from a shared pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 240, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void searchAnswersFilterTheServiceLovers() throws Exception {
        LianLianMainActivity main = main();
        // The search header only shows once main_center has switched to the service-lover list.
        assertEquals(View.GONE, main.findViewById(R.id.main_header_search).getVisibility());
        main.findViewById(R.id.main_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_header_search).getVisibility());
        final ListView lovers = inner(main.findViewById(R.id.activity_main_pull_listview));
        // The backend serves four service lovers, so the pull list holds 4 + 2 rows before any
        // filter.
        waitFor(() -> lovers.getAdapter() != null && lovers.getAdapter().getCount() == 4 + 2);

        main.findViewById(R.id.main_header_search).performClick();
        // The search screen is started for a result with request code 888; both results below are
        // delivered against that same intent.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SerchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(888, search.requestCode);

        // Result code 555 carries a name in yt.intent.params5, and the list reloads to the one
        // lover it matches.
        shadowOf(main).receiveResult(search.intent, 555, new Intent().putExtra("yt.intent.params5", "小雪"));
        waitFor(() -> lovers.getAdapter().getCount() == 1 + 2);
        // Result code 666 carries its text in yt.intent.params6 and also leaves one row. The wait
        // therefore also checks that the row is lover 3, which tells this answer apart from the
        // earlier one.
        shadowOf(main).receiveResult(search.intent, 666, new Intent().putExtra("yt.intent.params6", "阳光暖男"));
        waitFor(() -> lovers.getAdapter().getCount() == 1 + 2 && "3".equals(idOfRow(main, lovers)));
    }

    /**
     * Clicks the first data row and returns the service extra of the profile it opened, or null
     * when nothing has started yet, so waitFor can call it repeatedly; each call consumes one
     * started intent.
     */
    private static String idOfRow(LianLianMainActivity main, ListView lovers) {
        lovers.performItemClick(null, 1, 1);
        Intent profile = shadowOf(main).getNextStartedActivity();
        return profile == null ? null : profile.getStringExtra("service");
    }

    @Test
    public void aQuickMatchTakenByAServiceLoverRingsAndShowsTheirCardWhichOpensChatAndProfile() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so the ring
        // player can be prepared and reported as playing under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LianLianMainActivity main = main();
        // main_service asks for a quick match. Lover 1 takes it, and the screen toasts, hides
        // relativeTop, rings, vibrates and opens the card dialog waited for here.
        main.findViewById(R.id.main_service).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("已经有恋人抢单了哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.twoYuanFragment.relativeTop.getVisibility());
        assertTrue(main.ringPlayer.isPlaying());
        // The vibrator was started with four 400 ms values in its pattern.
        assertArrayEquals(new long[] {400, 400, 400, 400}, shadowOf(main.vibrator).getPattern());

        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.user_info_secondary_action).performClick();
        // The card's secondary action opens a chat with lover 1 as chatType 2 with a non-empty
        // group id; its primary action opens lover 1's service profile.
        Intent chat = started(main, ChatActivity.class);
        assertEquals("lianlian1", chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertTrue(chat.getStringExtra("groupId").length() > 0);
        card.findViewById(R.id.user_info_primary_action).performClick();
        assertEquals("1", started(main, ServiceInfoActivity.class).getStringExtra("service"));

        // A cancel command from lover 1 to lianlian900 makes the screen toast that no lover has
        // taken the match yet.
        ChatHub.sendCmd("lianlian1", "lianlian900", "cancel");
        waitFor(() -> "暂时没有恋人抢到哦~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aConflictOrARemovedAccountLogsOutAndItsDialogLeadsToLogin() throws Exception {
        final LianLianMainActivity main = main();
        ChatHub.conflict();
        // ChatHub.conflict() reaches the screen asynchronously; conflictShown turns true once its
        // dialog is up, and by then the chat user is already cleared.
        waitFor(() -> main.conflictShown);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        final Dialog conflict = ShadowDialog.getLatestDialog();
        ((AlertDialog) conflict).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button both starts login and finishes the main screen; the idle first runs
        // anything the click posted.
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());

        // signIn() is run again so a chat user exists for the second screen, which then meets a
        // removed account.
        signIn();
        final LianLianMainActivity again = main();
        ChatHub.removeAccount();
        // The removed-account dialog is detected as any latest dialog other than the conflict one.
        waitFor(() -> ShadowDialog.getLatestDialog() != conflict);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(again, LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aMessageInAnotherChatMarksItUnreadUntilTheChatIsOpened() throws Exception {
        // The server's answer holds the new conversation's group id under the key converstaion;
        // the message below is sent into that group.
        String group = new JSONObject(post("/conversations", "from_id=900&to_id=1&hours=1&type=word&count=0"))
                .getJSONObject("converstaion").getString("groupid");
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<LianLianMainActivity> controller = Robolectric.buildActivity(LianLianMainActivity.class,
                intent(LianLianMainActivity.class)).setup();
        final LianLianMainActivity main = controller.get();
        final ListView active = (ListView) main.findViewById(R.id.left);
        waitFor(() -> active.getAdapter() != null && active.getAdapter().getCount() == 2);
        // With no message yet, the unread badge starts hidden.
        assertEquals(View.GONE, main.unreadBadge.getVisibility());

        // A message from lover 1 into the group, with the main screen rather than a chat in front,
        // shows the badge and posts notification 11.
        ChatHub.sendAs("lianlian1", group, "在吗");
        waitFor(() -> main.unreadBadge.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(11) != null);
        // The message text and the flag y are stored per group, keyed by the group id.
        assertEquals("在吗", UserManager.getInstance().getLastMessage(main, group));
        assertEquals("y", UserManager.getInstance().getMessageFlag(main, group));

        // The badge is asserted only after pause() and resume(), the path a return from the opened
        // chat screen takes.
        active.performItemClick(null, 1, 1);
        started(main, ChatActivity.class);
        controller.pause().resume();
        assertEquals(View.GONE, main.unreadBadge.getVisibility());
    }

    @Test
    public void theSecretarysMessageOnTheMainScreenPostsItsNotification() throws Exception {
        // With ChatActivity.instance cleared, no chat screen counts as open, so the secretary's
        // message goes to a notification.
        ChatActivity.instance = null;
        LianLianMainActivity main = main();
        ChatHub.sendAs("lianlian750", "lianlian900", "你好");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getNotification(11) != null);
        // The ticker is the secretary's name in brackets, a colon, then the text.
        assertEquals("[念念小秘书]:你好", shadowOf(notifications).getNotification(11).tickerText.toString());
    }

    @Test
    public void aChatSessionKeptFromBeforeOpensTheMainScreenAtOnce() throws Exception {
        // a new process: the chat SDK keeps its session, the app's chat helper knows no user yet
        Tapplication.getInstance().setUserName(null);
        // The user name is cleared, yet the entry screen still starts the main screen at once; its
        // started intent is passed on unchanged to build that screen.
        MainActivity entry = start(MainActivity.class, null);
        final LianLianMainActivity main = start(LianLianMainActivity.class, started(entry, LianLianMainActivity.class));
        final ListView active = (ListView) main.findViewById(R.id.left);
        // Only a set adapter is awaited: the active list loading at all shows the kept session was
        // enough.
        waitFor(() -> active.getAdapter() != null);
    }

    @Test
    public void theLoginsQuickTestFlagShowsTheListenerAlert() {
        // The flag that login sets in yt.intent.params9 makes the screen show ListenerOpenAlert
        // during setup; it is checked without idling the looper.
        LianLianMainActivity main = start(LianLianMainActivity.class,
                intent(LianLianMainActivity.class).putExtra("yt.intent.params9", true));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof ListenerOpenAlert);
        assertTrue(alert.isShowing());
    }
}

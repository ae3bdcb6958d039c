/*
 * Exercises the account screens under Robolectric against one BackendServer that is started once
 * for the whole class and reached through the ServerUrl system property. Each test builds a screen
 * with start, types into its views and clicks, then polls with waitFor, because the screens get
 * their answers off the main thread. post writes rows straight to the server to set up a case. The
 * server is never reset between tests, so rates and conversations that one test posts are still
 * there in later ones.
 */
package com.bridalia.userorsetting;

import static com.bridalia.lianlian.SignedInTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.ServerUrl;
import com.bridalia.fragment.MainFragment;
import com.bridalia.fragment.TwoYuanFragment;
import com.bridalia.lianlian.LianLianMainActivity;
import com.bridalia.lianlian.R;
import com.bridalia.stub.server.BackendServer;
import com.easemob.chat.EMChatManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens' jobs against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Shared by every test in the class; created in startServer and stopped in stopServer.
     */
    private static BackendServer server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer();
        // start(0) returns the base URL. It is published as the property before any activity is
        // built, so the app code sends its requests here.
        url = server.start(0);
        System.setProperty(ServerUrl.PROPERTY, url);
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes don't pick up a
        // dead URL.
        System.clearProperty(ServerUrl.PROPERTY);
        server.stop();
    }

    /**
     * Sends form as a POST body to url + "/api" + path, for example <url>/api/rates. setDoOutput
     * makes the connection a POST, and any status other than 200 fails the test before the body is
     * read. The "\\A" delimiter makes Scanner return the whole response as a single token; an
     * empty body would make next() throw.
     */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/api" + path).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        assertEquals(200, connection.getResponseCode());
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views and first
        // requests are live when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void registersWithTheSmsCodeThenLogsInToTheChatAndAsksForTheProfile() throws Exception {
        final RegistActivity activity = start(RegistActivity.class, null);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13811112222");
        activity.findViewById(R.id.tv_send_sms).performClick();
        // The send button's text switching to its countdown form is the sign that the code request
        // has been handled. Only then is the server asked for the code it holds for that phone.
        waitFor(() -> activity.sendCodeButton.getText().toString().startsWith("请稍后"));

        ((EditText) activity.findViewById(R.id.ed_yanz)).setText(server.smsCode("13811112222"));
        ((EditText) activity.findViewById(R.id.ed_pwd)).setText("654321");
        activity.findViewById(R.id.tv_rigst_next).performClick();
        // The next step is started for a result, so the test waits for it to be recorded before
        // taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RegistConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // The chat login finishes on its own schedule after registration; the chat user name is
        // "lianlian" followed by the id UserManager holds.
        waitFor(() -> EMChatManager.getInstance().getCurrentUser() != null);
        assertEquals("lianlian" + UserManager.getInstance().getUserId(), EMChatManager.getInstance().getCurrentUser());

        // 999 is the code RegistConfirmationActivity returns after a saved profile (see the
        // profile test). Receiving it makes this screen open the main activity.
        shadowOf(activity).receiveResult(next, 999, new Intent());
        assertEquals(LianLianMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerRefusesARegisteredPhonesCodeAndAWrongCodeAndTheDialogCloses() throws Exception {
        // canRequestCode is static, so it is set here rather than left as an earlier test ended.
        RegistActivity.canRequestCode = true;
        final RegistActivity activity = start(RegistActivity.class, null);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_send_sms).performClick();
        // The server already has this phone registered, so the code request is refused, and the
        // loading dialog must still close.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.loadingDialog.isShowing());

        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13811113333");
        ((EditText) activity.findViewById(R.id.ed_yanz)).setText("0000");
        ((EditText) activity.findViewById(R.id.ed_pwd)).setText("654321");
        // "0000" is not the code the server sent, so the refusal must leave no confirmation screen
        // started.
        activity.findViewById(R.id.tv_rigst_next).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.loadingDialog.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void theProfileWithAPickedBirthdayIsSavedAndReturns999() throws Exception {
        UserManager.getInstance().setUserId("900");
        final RegistConfirmationActivity activity = start(RegistConfirmationActivity.class, null);
        ((EditText) activity.findViewById(R.id.ed_name)).setText("小红");
        activity.findViewById(R.id.radio_right).performClick();
        activity.findViewById(R.id.relate_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so (1998, 2, 5) shows as "1998-3-5": the month gets
        // one added and nothing is zero-padded.
        picker.updateDate(1998, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work so the date listener fills birthdayText.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1998-3-5", activity.birthdayText.getText().toString());

        activity.findViewById(R.id.tv_rigst_confirmation).performClick();
        // Saving is asynchronous; the screen finishes only once the server has answered.
        waitFor(activity::isFinishing);
        assertEquals(999, shadowOf(activity).getResultCode());
        assertEquals("小红", UserManager.getInstance().getNickname());
    }

    @Test
    public void aRechargeThatAlipayLeavesUnpaidFails() throws Exception {
        UserManager.getInstance().setUserId("900");
        final RechargeActivity activity = start(RechargeActivity.class, null);
        // Both the product list and the points text come from the server; the products must be
        // loaded before one can be clicked.
        waitFor(() -> activity.productAdapter != null && activity.pointsText.length() > 0);
        assertEquals(3, activity.productAdapter.getCount());

        ListView list = activity.productList;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order is created on the server before payment is tried, so it has an id even though
        // payment fails.
        assertNotNull(activity.order.getId());
    }

    @Test
    public void aServiceLoversRatesComeTwentyAPageAndPullingUpLoadsTheNext() throws Exception {
        for (int i = 0; i < 21; i++) {
            // 21 rates with distinct conversation ids give one full page of 20 and a second page
            // of 1.
            post("/rates", "user_id=900&service_id=3&conversation_id=pin" + i + "&note=ok&star=5&tags=");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPinActivity.class).putExtra("service_id", "3");
        final OrderPinActivity activity = start(OrderPinActivity.class, intent);
        waitFor(() -> activity.adapter != null && activity.items.size() == 20);

        // The refresh listener is called directly instead of simulating the pull gesture. Loading
        // page 2 adds the 21st row and moves nextPage on to 3.
        new OrderPinRefreshListener(activity).onPullUpToRefresh(activity.listView);
        waitFor(() -> activity.items.size() == 21);
        assertEquals(3, activity.nextPage);
    }

    @Test
    public void evaluationListsConversationsToRateAndTheUsersRates() throws Exception {
        // An open conversation with user 1 becomes the first row to rate, so its pull user carries
        // user 1's nickname.
        post("/conversations", "from_id=900&to_id=1&hours=0.5&type=word&count=0");
        post("/rates", "user_id=900&service_id=2&conversation_id=eval1&note=ok&star=4&tags=");
        UserManager.getInstance().setUserId("900");
        final OrderEvaluationActivity activity = start(OrderEvaluationActivity.class, null);
        waitFor(() -> activity.conversationsAdapter != null && activity.ratingsAdapter != null);
        assertEquals("小雪", activity.conversations.get(0).getPullUser().getNickname());
        assertTrue(activity.ratings.size() > 0);

        // radio_right swaps which of the two lists is shown.
        activity.findViewById(R.id.radio_right).performClick();
        assertEquals(View.VISIBLE, activity.ratingsList.getVisibility());
        assertEquals(View.GONE, activity.conversationsList.getVisibility());
    }

    @Test
    public void alertOkReturnsThePosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertDialogActivity.class)
                .putExtra("msg", "重发该消息？").putExtra("cancel", true).putExtra("position", 4);
        AlertDialogActivity activity = start(AlertDialogActivity.class, intent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_cancel).getVisibility());

        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void serviceLoversFilterByGenderAndARowOpensTheProfile() throws Exception {
        FragmentActivity host = start(FragmentActivity.class, null);
        MainFragment fragment = new MainFragment();
        // The fragment is hosted in a plain FragmentActivity, and the looper is idled so the
        // commit runs and the views exist.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The pull-to-refresh widget wraps the real ListView as its first child.
        final ListView list = (ListView) ((ViewGroup) host.findViewById(R.id.activity_main_pull_listview)).getChildAt(0);
        // the list holds a loading header and footer around the rows
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4 + 2);

        // A gender-filtered fetch cuts the rows from 4 to 2; the header and footer stay.
        fragment.getData(1, "", "", "0", 1);
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        // Position 1 is the first data row after the header; it opens the profile of service "3".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("service"));
    }

    @Test
    public void aQuickMatchTheServerRefusesHidesTheWaitingPanel() throws Exception {
        // A fresh user is registered, and its code is requested first so the server holds one for
        // that phone.
        post("/users/validation_code", "phone=13822223333");
        JSONObject user = new JSONObject(post("/users", "phone=13822223333&password=1&validation_code="
                + server.smsCode("13822223333"))).getJSONObject("user");
        UserManager.getInstance().setUserId(user.getString("id"));
        FragmentActivity host = start(FragmentActivity.class, null);
        final TwoYuanFragment fragment = new TwoYuanFragment();
        // the main screen asks before the fragment has its views
        fragment.requestQuickMatch("");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // relativeTop exists only once the fragment is attached; once the server refuses, the
        // panel goes GONE and the latest toast is the low-balance one.
        waitFor(() -> fragment.relativeTop != null && fragment.relativeTop.getVisibility() == View.GONE);
        assertEquals("鲜花余额不足，请先充值", ShadowToast.getTextOfLatestToast());
    }
}

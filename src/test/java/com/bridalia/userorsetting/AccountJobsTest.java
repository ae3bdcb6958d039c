/*
 * Runs the account screens against a new backend for each test. startServer publishes the server's
 * URL through ServerUrl.PROPERTY after resetting ChatHub, and stopServer clears it. typeLogin
 * fills and submits the login form, and signIn waits for login's started intent and builds the
 * main screen from it. next turns an activity's started intent into the next built activity, and
 * waitFor comes from SignedInTestBase. Nothing is signed in before a test, so tests that need the
 * customer go through signIn or set the user id directly.
 */
package com.bridalia.userorsetting;

import static com.bridalia.lianlian.SignedInTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.ServerUrl;
import com.bridalia.common.view.UserInfoDialog;
import com.bridalia.lianlian.ChatActivity;
import com.bridalia.lianlian.LianLianMainActivity;
import com.bridalia.lianlian.MyPushIntentService;
import com.bridalia.lianlian.R;
import com.bridalia.stub.server.BackendServer;
import com.easemob.chat.ChatHub;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.l;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account area's jobs (app start to login, the me tab and its screens) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Created anew in each startServer and stopped in stopServer.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        ChatHub.reset();
        server = new BackendServer();
        // The app and the tests' own HTTP calls both find the server through ServerUrl.PROPERTY,
        // which stopServer clears again.
        System.setProperty(ServerUrl.PROPERTY, server.start(0));
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerUrl.PROPERTY);
        server.stop();
    }

    /**
     * Builds a new login screen, types phone and password and clicks login; the answer arrives
     * later, so callers wait on its toast or its started intent.
     */
    static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.login_phone_val)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs the seeded customer in through the login screen and opens the main screen it starts. */
    static ActivityController<LianLianMainActivity> signIn() throws Exception {
        // The seeded customer's phone and password. Login's started intent is used unchanged to
        // build the main screen.
        final LoginActivity login = typeLogin("13800000000", "123456");
        // peek leaves the intent in place so waitFor can poll it; get then takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        // The controller is returned rather than the activity so callers can pause and resume the
        // screen.
        return Robolectric.buildActivity(LianLianMainActivity.class, main).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Like started() in SignedInTestBase, but also builds the named activity from the intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void loginSignsInToTheChatOpensTheMainScreenAndIsPrefilledNextTime() throws Exception {
        final LoginActivity login = typeLogin("13800000000", "123456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(LianLianMainActivity.class.getName(), main.getComponent().getClassName());
        // yt.intent.params9 set to true is the flag that makes the main screen show
        // ListenerOpenAlert.
        assertTrue(main.getBooleanExtra("yt.intent.params9", false));
        // The chat user is lianlian followed by the user id, 900.
        assertEquals("lianlian900", EMChatManager.getInstance().getCurrentUser());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // A second login screen starts with the phone and password of the successful login already
        // filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.login_phone_num)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.login_phone_val)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStays() throws Exception {
        final LoginActivity login = typeLogin("13800000000", "000000");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started and no chat user is set; the flow stops at the server's answer.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void forgotPasswordAsksTheServerAndLoginClearsThePassword() throws Exception {
        // The password field is given text so that its being empty at the end shows the forgot
        // flow cleared it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_val)).setText("x");
        login.findViewById(R.id.forget_pwd_val).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // Login starts the forgot screen for a result with request code 368; the same intent
        // builds both forgot screens below.
        assertEquals(368, asked.requestCode);
        final ForgetPwdActivity forgot = Robolectric.buildActivity(ForgetPwdActivity.class, asked.intent).setup().get();
        ((EditText) forgot.findViewById(R.id.forget_pwd_phone_num)).setText("13800000000");
        // forget_pwd_phone_val is the send button here; a known number gets the success toast and
        // finishes the screen.
        forgot.findViewById(R.id.forget_pwd_phone_val).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // An unknown number gets the failure toast, and the screen stays open for another try.
        final ForgetPwdActivity unknown = Robolectric.buildActivity(ForgetPwdActivity.class, asked.intent).setup().get();
        ((EditText) unknown.findViewById(R.id.forget_pwd_phone_num)).setText("13899999999");
        unknown.findViewById(R.id.forget_pwd_phone_val).performClick();
        waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());

        // The successful screen's result code and intent are handed back to login against request
        // 368, and login answers by emptying the password field.
        shadowOf(login).receiveResult(asked.intent, shadowOf(forgot).getResultCode(), shadowOf(forgot).getResultIntent());
        assertEquals("", ((EditText) login.findViewById(R.id.login_phone_val)).getText().toString());
    }

    @Test
    public void theMeTabShowsNicknameAndBalanceAndItsRowsOpenTheirScreens() throws Exception {
        // A real login, so the balance and nickname come from the server.
        LianLianMainActivity main = signIn().get();
        main.findViewById(R.id.main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView balance = (TextView) main.findViewById(R.id.tvYe);
        // The balance text is empty until the profile request answers, so its length is polled.
        waitFor(() -> balance.getText().length() > 0);
        // The server's balance of 100 is shown as 余额 100鲜花.
        assertEquals("余额 100鲜花", balance.getText().toString());
        assertEquals("小明", ((TextView) main.findViewById(R.id.tvNickName)).getText().toString());

        // rows and screens are matched by index. The null entry marks the row that opens a browser
        // view intent instead of an app screen; that row is checked by host.
        int[] rows = {R.id.relative_name, R.id.relative_chong, R.id.relative_order, R.id.relative_shengqing,
                R.id.relative_yaoqing, R.id.relative_setting, R.id.relative_about, R.id.relative_kk};
        Class<?>[] screens = {UserActivity.class, RechargeActivity.class, OrderEvaluationActivity.class,
                ApplyActivity.class, InviteFriendsActivity.class, SettingActivity.class, AboutActivity.class, null};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals("kuaikanmanhua.com", started.getData().getHost());
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
        // This row's link is checked only for its https scheme.
        main.findViewById(R.id.relative_yyb).performClick();
        assertEquals("https", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void editProfileChangesTheNicknameAndSavesTheFields() throws Exception {
        // No login happens here, so the user id the profile screen loads by is set directly.
        UserManager.getInstance().setUserId("900");
        final UserActivity profile = Robolectric.buildActivity(UserActivity.class).setup().get();
        // profile.user is null until the profile request answers.
        waitFor(() -> profile.user != null);
        assertEquals("南京", profile.hometownEdit.getText().toString());

        // tv_name1 opens the nickname dialog. Its positive button sends the new name, and the view
        // shows it once the server confirms.
        profile.findViewById(R.id.tv_name1).performClick();
        ((EditText) profile.nicknameDialog.findViewById(R.id.widget_nickname_dialog_input)).setText("大明");
        profile.nicknameDialog.findViewById(R.id.widget_confirm_dialog_positive).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大明", profile.nicknameView.getText().toString());

        // The constellation wheel opens as a popup. Confirming without scrolling keeps its current
        // value, reloaded below as 摩羯座, and closes the popup.
        profile.findViewById(R.id.tv_constellation).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheel.getContentView().findViewById(R.id.tv_menu_host_selected).performClick();
        assertFalse(wheel.isShowing());
        // Year, habit and a tag are filled, the tag is added to the list, and tv_subtitle saves
        // the fields.
        profile.yearEdit.setText("1996");
        profile.habitEdit.setText("游泳");
        ((EditText) profile.findViewById(R.id.editTag)).setText("爱笑");
        profile.findViewById(R.id.add_tag).performClick();
        profile.findViewById(R.id.tv_subtitle).performClick();
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second screen loads the profile again from the server, proving the habit,
        // constellation and tag were stored and not only shown.
        UserActivity reloaded = Robolectric.buildActivity(UserActivity.class).setup().get();
        waitFor(() -> reloaded.user != null);
        assertEquals("游泳", reloaded.habitEdit.getText().toString());
        assertEquals("摩羯座", reloaded.constellationView.getText().toString());
        assertEquals("[爱笑]", reloaded.user.getTags().toString());

        reloaded.findViewById(R.id.tv_jobs).performClick();
        Intent level = shadowOf(reloaded).getNextStartedActivity();
        assertEquals(ServiceClassActivity.class.getName(), level.getComponent().getClassName());
        // ServiceClassActivity gets the profile's score in yt.intent.params7; the -1 default makes
        // a missing extra fail the comparison.
        assertEquals(reloaded.user.getScore(), level.getIntExtra("yt.intent.params7", -1));
    }

    @Test
    public void settingsSwitchOffTheSoundClearTheCacheAndLogOutToLogin() throws Exception {
        // The main screen is paused first, so logging out happens while it is in the background
        // and its resume below reacts to it.
        ActivityController<LianLianMainActivity> main = signIn().pause();
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.setting_notify_checkbox)).setChecked(false);
        // Unchecking the box alone, with no save step, already turns the value asserted here false
        // and sets the status label to 关闭.
        assertFalse(l.c().u().c());
        assertEquals("关闭", settings.notifyStatus.getText().toString());
        settings.findViewById(R.id.setting_clear_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // Logging out asks through confirmDialog; its positive button signs out of chat and
        // finishes settings.
        settings.findViewById(R.id.logout_button).performClick();
        settings.confirmDialog.findViewById(R.id.widget_confirm_dialog_positive).performClick();
        waitFor(settings::isFinishing);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // Resuming the paused main screen after the sign-out sends it to login and finishes it.
        main.resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }

    /** The phone's camera, which hands the app a real JPEG (Robolectric's camera hands 0 bytes). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Encodes a blank 64x48 bitmap as JPEG at quality 90 and hands the bytes to the jpeg
         * callback alone, with a null camera. shutter and raw are never called, and the callback
         * runs during the click that asked for the picture.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * NATIVE graphics mode makes Bitmap compress and decode work on real pixels, so the uploaded
     * picture's size can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = JpegCamera.class)
    public void anAvatarTakenWithTheCameraIsShownAndUploaded() throws Exception {
        UserManager.getInstance().setUserId("900");
        final UserActivity profile = Robolectric.buildActivity(UserActivity.class).setup().get();
        waitFor(() -> profile.user != null);
        profile.avatarView.performClick();
        profile.photoPopup.getContentView().findViewById(R.id.item_popup_take_photo).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        // Request code 1 is the camera; the gallery test below gets 2.
        assertEquals(1, asked.requestCode);

        final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked.intent).setup().get();
        // the system creates the preview surface
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.camerasurface))
                .getFakeSurfaceHolder();
        // Each callback registered on the fake holder is told the surface exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        camera.findViewById(R.id.takefoto_btn).performClick();
        // The camera screen finishes with RESULT_OK once the JPEG is handled, and its result
        // intent is passed back to the profile below.
        waitFor(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored avatar path starts with uploads/avatars/ followed by the user id, 900.
        assertTrue(UserManager.getInstance().getAvatar().startsWith("uploads/avatars/900-"));
        // the 64x48 photo goes up turned, as the preview shows it
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(System.getProperty(ServerUrl.PROPERTY) + "/"
                + UserManager.getInstance().getAvatar()).openStream());
        // Width and height have swapped: 64x48 became 48 wide and 64 tall, a quarter turn.
        assertEquals(48, uploaded.getWidth());
        assertEquals(64, uploaded.getHeight());
    }

    @Test
    public void aboutGoesBackWithTheTitleBarArrow() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // icon_left is the title bar's back arrow, and clicking it finishes the screen.
        about.findViewById(R.id.icon_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void inviteCopiesTheCodeAndASharePlatformThatIsNotThereFails() {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // Copying toasts at once. The share button only answers after the looper runs, when the
        // platform turns out not to be there.
        invite.findViewById(R.id.invite_code_copy_val).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.invite_friends_steps_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyOpensTheApplicationPageInTheBrowser() {
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        // The apply image opens a browser view intent with the application page's address.
        apply.findViewById(R.id.apply_image).performClick();
        Intent browser = shadowOf(apply).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.company.example/apply.html", browser.getDataString());
    }

    @Test
    public void aCustomersPushPostsANotificationThatOpensTheChat() {
        // type customer with id 1 becomes a chat with lianlian1. groupid g1 is passed on as
        // groupId, and flag is set true.
        String push = "{\"msg_id\":\"m1\",\"body\":{\"title\":\"念念\",\"text\":\"小雪回复了你\"},"
                + "\"extra\":{\"type\":\"customer\",\"id\":\"1\",\"name\":\"小雪\",\"is_active\":\"1\",\"groupid\":\"g1\"}}";
        // handleIntent runs the service's work at once on this thread, so the notification exists
        // when it is read below.
        Robolectric.buildIntentService(MyPushIntentService.class, new Intent().putExtra("body", push)).handleIntent();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 103's content intent is read back through its PendingIntent shadow to get
        // the intent it would start.
        Intent chat = shadowOf(shadowOf(notifications).getNotification(103).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lianlian1", chat.getStringExtra("userId"));
        assertEquals("g1", chat.getStringExtra("groupId"));
        assertTrue(chat.getBooleanExtra("flag", false));
    }

    @Test
    public void theMeTabShowsTheBalanceLeftAfterAQuickMatch() throws Exception {
        LianLianMainActivity main = signIn().get();
        // A quick match costs 2 from the balance: 100 before, and 98 on the me tab after the card
        // dialog appears.
        main.findViewById(R.id.main_service).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        main.findViewById(R.id.main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView balance = (TextView) main.findViewById(R.id.tvYe);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("余额 98鲜花", balance.getText().toString());
    }

    @Test
    public void anOrderOpenedWhileSignedOutInvitesTheCustomerWhoJoinsItsGroupAtLogin() throws Exception {
        // The order is posted before any login, so the customer is not signed in when its group is
        // made.
        HttpURLConnection order = (HttpURLConnection) new URL(System.getProperty(ServerUrl.PROPERTY)
                + "/api/conversations").openConnection();
        order.setDoOutput(true);
        order.getOutputStream().write("from_id=900&to_id=1&hours=1&type=word&count=10".getBytes("UTF-8"));
        String group = new JSONObject(new Scanner(order.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("converstaion").getString("groupid");
        signIn();
        ChatHub.sendAs("lianlian1", group, "在吗");
        // Asserted right after the send, with no looper idle in between.
        assertEquals(1, l.c().b(group).a());
    }

    @Test
    public void loginChecksTheNetworkFirstThenAsksForPhoneAndPassword() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the no-network check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network, login is refused before the empty fields are looked at.
        LoginActivity login = typeLogin("", "");
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Then the fields are checked in order: phone first, then password.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_phone_num)).setText("13800000000");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChatServerThatRefusesTheLoginIsToldAndTheScreenStays() throws Exception {
        // ChatHub is reset again after startServer has started the server. Here the chat side
        // refuses the login, and its message follows the prefix in the toast.
        ChatHub.reset();
        final LoginActivity login = typeLogin("13800000000", "123456");
        waitFor(() -> "登录失败：invalid user or password".equals(ShadowToast.getTextOfLatestToast()));
        // No screen starts and login stays open.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordWantsElevenDigits() {
        ForgetPwdActivity forgot = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // An empty number and a 10-digit number, 1380000000, are both refused before any request,
        // so the progress dialog never shows.
        forgot.findViewById(R.id.forget_pwd_phone_val).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) forgot.findViewById(R.id.forget_pwd_phone_num)).setText("1380000000");
        forgot.findViewById(R.id.forget_pwd_phone_val).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.progressDialog.isShowing());
    }

    @Test
    public void theProfileWantsATagTextAndACity() throws Exception {
        UserManager.getInstance().setUserId("900");
        final UserActivity profile = Robolectric.buildActivity(UserActivity.class).setup().get();
        waitFor(() -> profile.user != null);
        ((EditText) profile.findViewById(R.id.editTag)).setText(" ");
        // A tag of one space counts as empty: it is refused and the tag list stays empty.
        profile.findViewById(R.id.add_tag).performClick();
        assertEquals("输入添加标签", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.user.getTags().isEmpty());

        // A hometown of one space is refused the same way, before saving starts.
        profile.hometownEdit.setText(" ");
        profile.findViewById(R.id.tv_subtitle).performClick();
        assertEquals("城市必须填写的哦!", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.progressDialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarPickedFromTheGalleryIsUploaded() throws Exception {
        // A 40x30 JPEG in a temp file is the picked picture, handed back as a file Uri.
        File picture = File.createTempFile("gallery", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        UserManager.getInstance().setUserId("900");
        final UserActivity profile = Robolectric.buildActivity(UserActivity.class).setup().get();
        waitFor(() -> profile.user != null);
        profile.avatarView.performClick();
        profile.photoPopup.getContentView().findViewById(R.id.item_popup_from_gallery).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery is asked with ACTION_PICK and request code 2.
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(2, asked.requestCode);

        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserManager.getInstance().getAvatar().startsWith("uploads/avatars/900-"));

        // a picker that answers OK with no picture uploads nothing
        profile.photoPopup.getContentView().findViewById(R.id.item_popup_from_gallery).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Read without waiting: with OK but no data, the failure toast appears before any request.
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }
}

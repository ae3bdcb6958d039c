/*
 * Drives the service screens (search, a service lover's profile, ordering, recharge, rating,
 * complaint, level and the image picker) under Robolectric as a signed-in user. server, start,
 * intent, started, post, get and waitFor all come from SignedInTestBase. profile opens a profile
 * and waits for it to load, orderScreen goes from that profile to the order screen, and pay hands
 * the order's result back to the profile, so the three are used in that order. Some tests call
 * server.stop() partway through to check how the screens behave when requests fail. PictureLibrary
 * feeds file paths to the picker through the MediaStore authority.
 */
package com.bridalia.userorsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.ServerUrl;
import com.bridalia.lianlian.ChatActivity;
import com.bridalia.lianlian.R;
import com.bridalia.lianlian.SignedInTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The service screens' jobs: search, a service lover's profile, order, rating, complaint, level, image picker. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensJobsTest extends SignedInTestBase {

    /**
     * Returns the resource id the view's drawable was created from, so a test can tell which icon
     * or animation is showing. It only works for drawables loaded from a resource.
     */
    private static int drawn(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Waits until the profile request has ended either way, which the closed loading dialog shows.
     * Opening a second profile this way re-reads the server, which is how tests check that a like
     * was really stored.
     */
    private ServiceInfoActivity profile(String id) throws Exception {
        final ServiceInfoActivity profile = start(ServiceInfoActivity.class, intent(ServiceInfoActivity.class).putExtra("service", id));
        waitFor(() -> !profile.loadingDialog.isShowing());
        return profile;
    }

    @Test
    public void searchReturnsTheChosenCategoryOfAGenderOrANickname() throws Exception {
        final SerchActivity search = start(SerchActivity.class, intent(SerchActivity.class)
                .putExtra("service_name", "").putExtra("service_type", ""));
        // With an empty service_type, all four categories are listed once the adapter exists.
        waitFor(() -> search.adapter != null);
        assertEquals(4, search.gridView.getAdapter().getCount());

        search.findViewById(R.id.service_type_tab_male).performClick();
        GridView grid = search.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        // On the male tab only two categories remain; picking position 1 and submitting returns
        // 666 with that category's name in params6.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        search.findViewById(R.id.tv_submit).performClick();
        assertEquals(666, shadowOf(search).getResultCode());
        assertEquals("霸道总裁", shadowOf(search).getResultIntent().getStringExtra("yt.intent.params6"));

        SerchActivity byName = start(SerchActivity.class, intent(SerchActivity.class));
        // An empty name gives a toast and keeps the screen open. A padded name is trimmed and
        // returned under 555 in params5.
        byName.findViewById(R.id.btn_serch).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(byName.isFinishing());
        byName.searchInput.setText(" 小雪 ");
        byName.findViewById(R.id.btn_serch).performClick();
        assertEquals(555, shadowOf(byName).getResultCode());
        assertEquals("小雪", shadowOf(byName).getResultIntent().getStringExtra("yt.intent.params5"));
    }

    @Test
    public void searchReopensOnTheGenderInForceSoConfirmingKeepsIt() {
        SerchActivity search = start(SerchActivity.class, intent(SerchActivity.class)
                .putExtra("service_name", "").putExtra("service_type", "1"));
        // The screen reopens on the gender given as "1", so confirming without picking anything
        // returns that tab's label.
        search.findViewById(R.id.tv_submit).performClick();
        assertEquals(666, shadowOf(search).getResultCode());
        assertEquals("女", shadowOf(search).getResultIntent().getStringExtra("yt.intent.params6"));
    }

    @Test
    public void theProfileShowsTheServiceLoverTheHeartLikesAndUnlikesAndReviewsOpen() throws Exception {
        final ServiceInfoActivity profile = profile("1");
        assertEquals("小雪", profile.nameText.getText().toString());
        assertEquals("双鱼座", profile.constellationText.getText().toString());
        assertEquals("杭州", profile.hometownText.getText().toString());
        assertEquals(3, profile.imageGrid.getAdapter().getCount());
        assertEquals("12", profile.likeCountText.getText().toString());
        assertEquals(R.drawable.ll_details_icon_collect_off, drawn(profile.likeButton));

        // Liking raises the count from 12 to 13 and swaps the icon. A fresh profile then shows the
        // same count and icon, which proves the server stored the like.
        profile.likeButton.performClick();
        waitFor(() -> "13".equals(profile.likeCountText.getText().toString()));
        assertEquals(R.drawable.ll_details_icon_collect_on, drawn(profile.likeButton));
        assertEquals("13", profile("1").likeCountText.getText().toString());
        assertEquals(R.drawable.ll_details_icon_collect_on, drawn(profile("1").likeButton));

        // A second tap unlikes, and the count goes back to 12 on this screen and on a fresh one.
        profile.likeButton.performClick();
        waitFor(() -> "12".equals(profile.likeCountText.getText().toString()));
        assertEquals(R.drawable.ll_details_icon_collect_off, drawn(profile.likeButton));
        assertEquals("12", profile("1").likeCountText.getText().toString());

        // liked meanwhile from another phone: the server refuses this like, and the screen stays
        post("/likes", "user_id=900&like_id=1");
        profile.likeButton.performClick();
        waitFor(() -> !profile.loadingDialog.isShowing());
        assertEquals("12", profile.likeCountText.getText().toString());
        assertEquals(R.drawable.ll_details_icon_collect_off, drawn(profile.likeButton));

        // The reviews entry opens OrderPinActivity with this profile's id as service_id.
        profile.findViewById(R.id.tv_pj).performClick();
        assertEquals("1", started(profile, OrderPinActivity.class).getStringExtra("service_id"));
    }

    @Test
    public void withTheServerGoneALikeAndAComplaintChangeNothingAndCloseTheirLoadingDialogs() throws Exception {
        final ServiceInfoActivity profile = profile("1");
        final IssuesActivity issues = start(IssuesActivity.class, intent(IssuesActivity.class).putExtra("service_issues", "1"));
        // Both screens are loaded before the server stops, so only the like and the complaint
        // requests fail.
        server.stop();

        profile.likeButton.performClick();
        // The dialog is shown as soon as the button is clicked, before the failed answer arrives;
        // the test then checks that it closes and that nothing else changed.
        assertTrue(profile.loadingDialog.isShowing());
        waitFor(() -> !profile.loadingDialog.isShowing());
        assertEquals("12", profile.likeCountText.getText().toString());
        assertEquals(R.drawable.ll_details_icon_collect_off, drawn(profile.likeButton));

        ((EditText) issues.findViewById(R.id.issues_content_input)).setText("态度不好");
        issues.findViewById(R.id.issues_submit).performClick();
        assertTrue(issues.progressDialog.isShowing());
        waitFor(() -> !issues.progressDialog.isShowing());
        assertFalse(issues.isFinishing());
    }

    @Test
    public void theVoiceIntroPlaysWithTheSpeakerAnimationStopsOnATapAndEndsOnTheStillSpeaker() throws Exception {
        String voice = System.getProperty(ServerUrl.PROPERTY) + "/uploads/voice/1.wav";
        // Registers the voice URL with ShadowMediaPlayer as 1000 ms long, so the player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final ServiceInfoActivity profile = profile("1");
        // The first tap downloads the file behind the loading dialog, then plays it with the
        // speaker animation.
        profile.findViewById(R.id.frame_shengy).performClick();
        assertTrue(profile.loadingDialog.isShowing());
        waitFor(() -> !profile.loadingDialog.isShowing());
        assertTrue(profile.audioPlayer.player.isPlaying());
        assertEquals(R.anim.ll_details_speaker_animation, drawn(profile.playIcon));

        // A tap while playing stops the player and shows the still icon.
        profile.findViewById(R.id.frame_shengy).performClick();
        assertFalse(profile.audioPlayer.player.isPlaying());
        assertEquals(R.drawable.sound_orange_small, drawn(profile.playIcon));

        profile.findViewById(R.id.frame_shengy).performClick();
        waitFor(() -> !profile.loadingDialog.isShowing());
        // Two seconds is longer than the 1000 ms clip, so playback completes and the icon settles
        // on speaker_3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.ll_details_speaker_3, drawn(profile.playIcon));
    }

    @Test
    public void theVoiceIntroOfAFailedProfileOrAServiceLoverWithoutOneSaysSo() throws Exception {
        // Profile "750" does not load, so its voice tap only gives the first toast. With the
        // server stopped, profile "1"'s voice download fails and gives the network toast.
        profile("750").findViewById(R.id.frame_shengy).performClick();
        assertEquals("文件损坏", ShadowToast.getTextOfLatestToast());
        server.stop();
        profile("1").findViewById(R.id.frame_shengy).performClick();
        assertEquals("下载失败,请检查网络~", ShadowToast.getTextOfLatestToast());
    }

    private ServiceCrateOrderActivity orderScreen(ServiceInfoActivity profile) throws Exception {
        // The profile starts the order screen for result 868. Robolectric does not launch it, so
        // the test builds it from the recorded intent and waits for its package list.
        profile.findViewById(R.id.service_pay_button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(868, asked.requestCode);
        final ServiceCrateOrderActivity order = start(ServiceCrateOrderActivity.class, asked.intent);
        waitFor(() -> order.adapter != null);
        return order;
    }

    /**
     * The pay click finishes the order screen at once. Its result code and intent are then handed
     * to the profile, and the request intent only needs to match the recorded one so the shadow
     * can find request code 868.
     */
    private static void pay(ServiceInfoActivity profile, ServiceCrateOrderActivity order) {
        order.findViewById(R.id.service_pay_button).performClick();
        assertTrue(order.isFinishing());
        shadowOf(profile).receiveResult(new Intent(profile, ServiceCrateOrderActivity.class),
                shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
    }

    @Test
    public void anOrderedPackageWithAnOnlineServiceLoverOpensTheChat() throws Exception {
        final ServiceInfoActivity profile = profile("1");
        ServiceCrateOrderActivity order = orderScreen(profile);
        assertEquals("100", ((TextView) order.findViewById(R.id.order_balance_text)).getText().toString());
        // Four packages plus one extra row. Checking the box in row 2 selects the one-hour
        // package.
        assertEquals(4 + 1, order.listView.getAdapter().getCount());
        View hour = order.listView.getAdapter().getView(2, null, order.listView);
        ((CheckBox) hour.findViewById(R.id.show_check)).setChecked(true);
        assertEquals("一小时", order.selectedService.getName());

        pay(profile, order);
        // With user 1 online, paying finishes the profile and opens the chat with "lianlian1" and
        // is_active "1".
        waitFor(profile::isFinishing);
        Intent chat = started(profile, ChatActivity.class);
        assertEquals("lianlian1", chat.getStringExtra("userId"));
        assertEquals("1", chat.getStringExtra("is_active"));
        // The package costs 10 flowers here: the balance drops from 100 to 90 on the server and in
        // UserManager.
        assertEquals("90", new JSONObject(get("/users/900")).getJSONObject("user").getString("account_out"));
        assertEquals("90", UserManager.getInstance().getBalance());
    }

    @Test
    public void anOrderWaitsForAnOfflineServiceLoverAndIsRefusedWithoutFlowers() throws Exception {
        final ServiceInfoActivity offline = profile("4");
        // Service lover "4" is offline: the order finishes the profile with result 666 and the
        // waiting toast, and it sets the static waitingConfirm flag.
        pay(offline, orderScreen(offline));
        waitFor(offline::isFinishing);
        assertEquals("等待客服确认...", ShadowToast.getTextOfLatestToast());
        assertEquals(666, shadowOf(offline).getResultCode());
        assertTrue(Tapplication.waitingConfirm);

        // With account_out at 0, the same order is refused with the low-balance toast and the
        // profile stays open.
        post("/users/900", "account_out=0");
        final ServiceInfoActivity profile = profile("1");
        ServiceCrateOrderActivity order = orderScreen(profile);
        View hour = order.listView.getAdapter().getView(2, null, order.listView);
        ((CheckBox) hour.findViewById(R.id.show_check)).setChecked(true);
        pay(profile, order);
        waitFor(() -> "鲜花余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void theOrderScreensRechargeButtonOpensRecharge() throws Exception {
        ServiceCrateOrderActivity order = orderScreen(profile("1"));
        order.findViewById(R.id.recharge_button).performClick();
        started(order, RechargeActivity.class);
    }

    @Test
    public void aPaidRechargeAddsTheFlowersToTheShownBalance() throws Exception {
        // PayTask returns this answer string, with status 9000, which the screen treats as paid.
        // The finally block clears it so other tests get the default answer.
        PayTask.setResult("resultStatus={9000};memo={};result={success=\"true\"}");
        try {
            final RechargeActivity recharge = start(RechargeActivity.class, intent(RechargeActivity.class));
            waitFor(() -> recharge.productAdapter != null);
            ListView list = recharge.productList;
            // Product 1 adds 50 flowers, so the shown balance and the server's account_out both go
            // from 100 to 150.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("当前余额:150鲜花", recharge.pointsText.getText().toString());
            assertEquals("150", new JSONObject(get("/users/900")).getJSONObject("user").getString("account_out"));

            // Alipay's answer comes while the server is gone: the report fails and its dialog closes
            server.stop();
            // The toast count is taken first so the wait can only end on a new toast. Message 1
            // sent to the handler plays the part of PayTask's answer coming back.
            int toasts = ShadowToast.shownToastCount();
            recharge.handler.obtainMessage(1, "resultStatus={9000};memo={};result={}").sendToTarget();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertFalse(recharge.progressDialog.isShowing());
        } finally {
            PayTask.setResult(null);
        }
    }

    @Test
    public void eachRatingSendsTheStarsItsDialogShowsAndASecondRatingIsRefused() throws Exception {
        // Two closed conversations, with users 2 and 3, give exactly two rows to rate.
        post("/conversations", "from_id=900&to_id=2&hours=-1&type=word&count=0");
        post("/conversations", "from_id=900&to_id=3&hours=-1&type=word&count=0");
        final OrderEvaluationActivity evaluation = start(OrderEvaluationActivity.class, intent(OrderEvaluationActivity.class));
        waitFor(() -> evaluation.conversationsAdapter != null && evaluation.conversationsAdapter.getCount() == 2);
        String[] answers = {"评价成功,下次还要点我哟~", "评价成功,下次还要点我哟~", "请勿重复评价~"};
        for (int i = 0; i < answers.length; i++) {
            // i % 2 visits rows 0, 1, 0: the third round rates row 0 again and must be refused.
            evaluation.conversationsAdapter.getView(i % 2, null, evaluation.conversationsList).findViewById(R.id.tv_rate).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only round 0 sets 4 stars. Round 1 keeps the bar's default, which the server stores
            // as 5 according to the check below.
            if (i == 0) {
                ((RatingBar) dialog.findViewById(R.id.rate_dialog_stars)).setRating(4);
            }
            ((EditText) dialog.findViewById(R.id.rate_dialog_note)).setText("很好");
            dialog.findViewById(R.id.rate_dialog_submit).performClick();
            // Effectively final copies for the lambda. Requiring the count to equal i + 1 ties
            // each answer to its own submit, not to an earlier toast with the same text.
            int shown = i + 1;
            String answer = answers[i];
            waitFor(() -> ShadowToast.shownToastCount() == shown && answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        JSONArray rates = new JSONObject(get("/rates?user_id=900")).getJSONArray("rates");
        List<String> stars = new ArrayList<String>();
        for (int i = 0; i < rates.length(); i++) {
            stars.add(rates.getJSONObject(i).getString("service_id") + ":" + rates.getJSONObject(i).getString("star"));
        }
        String first = evaluation.conversationsAdapter.getEntity(0).getPullUser().getId();
        String second = evaluation.conversationsAdapter.getEntity(1).getPullUser().getId();
        // containsAll does not depend on the order of the server's list, and the size check rules
        // out a stored third rate.
        assertTrue(stars.toString(), stars.containsAll(Arrays.asList(first + ":4", second + ":5")) && stars.size() == 2);
        assertEquals("很好", rates.getJSONObject(0).getString("note"));
    }

    @Test
    public void aComplaintNeedsTextAndIsSent() throws Exception {
        final IssuesActivity issues = start(IssuesActivity.class, intent(IssuesActivity.class).putExtra("service_issues", "1"));
        // Submitting empty text gives a toast and sends nothing.
        issues.findViewById(R.id.issues_submit).performClick();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());

        ((EditText) issues.findViewById(R.id.issues_content_input)).setText("态度不好");
        issues.findViewById(R.id.issues_submit).performClick();
        waitFor(issues::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLevelScreenShowsPointsGradeAndProgressAndOpensItsHelp() {
        ServiceClassActivity level = start(ServiceClassActivity.class, intent(ServiceClassActivity.class)
                .putExtra("yt.intent.params7", 350).putExtra("yt.intent.params8", "白银"));
        assertEquals("350积分", ((TextView) level.findViewById(R.id.service_level_txt)).getText().toString());
        assertEquals("当前等级:白银", ((TextView) level.findViewById(R.id.level_txt)).getText().toString());
        ProgressBar bar = (ProgressBar) level.findViewById(R.id.service_level_bar);
        // The bar is out of 15000. 350 points falls in the second of four 3750-wide stages, which
        // is what the expected 3860 works out from.
        assertEquals(15000, bar.getMax());
        // the second of four equal stages, 300 to 2000: 3750 + 50 * 3750 / 1700
        assertEquals(3860, bar.getProgress());
        ServiceClassActivity top = start(ServiceClassActivity.class, intent(ServiceClassActivity.class)
                .putExtra("yt.intent.params7", 20000).putExtra("yt.intent.params8", "钻石"));
        // 20000 points lies past the last stage, so the bar is full at 15000.
        assertEquals(15000, ((ProgressBar) top.findViewById(R.id.service_level_bar)).getProgress());

        // Each help entry opens its own screen.
        level.findViewById(R.id.service_big_right_arrow).performClick();
        started(level, HowServiceActivity.class);
        level.findViewById(R.id.relate_dengjitis).performClick();
        started(level, HowServiceDengActivity.class);
    }

    /** The device's picture library: one row per file in IMAGES. */
    public static class PictureLibrary extends ContentProvider {
        /**
         * Static and shared by every use of the provider, so a test clears it before filling it.
         */
        static final List<String> IMAGES = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : IMAGES) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLocalImageIsPreviewedAndThePickedOneReturnsAsAFileUri() throws Exception {
        // A 4x4 blue PNG, plus a byte-for-byte copy so the library holds two real pictures.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File other = File.createTempFile("photo", ".png");
        Files.copy(photo.toPath(), other.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PictureLibrary.IMAGES.clear();
        PictureLibrary.IMAGES.add(photo.getPath());
        // A path with no file behind it; the picker must leave it out, which is why it counts 2,
        // not 3.
        PictureLibrary.IMAGES.add(photo.getPath() + ".gone");
        PictureLibrary.IMAGES.add(other.getPath());
        // Registered under MediaStore.AUTHORITY, so the picker's media query is answered by
        // PictureLibrary.
        Robolectric.setupContentProvider(PictureLibrary.class, MediaStore.AUTHORITY);
        final ShowImagerActivity picker = start(ShowImagerActivity.class, intent(ShowImagerActivity.class));
        waitFor(() -> picker.adapter.getCount() == 2);

        View cell = picker.adapter.getView(0, null, picker.gridView);
        // Tapping the picture opens the preview in place of the grid.
        cell.findViewById(R.id.avatar).performClick();
        View screen = picker.getWindow().getDecorView();
        // Measures and lays out the window at 480x800, so the preview has a real size before its
        // bitmap is read.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        assertEquals(View.VISIBLE, picker.photoView.getVisibility());
        assertEquals(Color.BLUE, ((BitmapDrawable) picker.photoView.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(View.GONE, picker.gridView.getVisibility());
        // title_left goes back from the preview to the grid and does not finish the picker.
        picker.findViewById(R.id.title_left).performClick();
        assertEquals(View.VISIBLE, picker.gridView.getVisibility());
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.btn_ok).performClick();
        assertFalse(picker.isFinishing());
        ((CheckBox) cell.findViewById(R.id.select_checkbox)).setChecked(true);
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("file://" + photo.getPath(), shadowOf(picker).getResultIntent().getData().toString());

        // the checked cell, recycled for the other picture, shows it unchecked; back on its own, checked
        CheckBox box = (CheckBox) cell.findViewById(R.id.select_checkbox);
        // The same cell view is rebound to position 1, then to position 0. Its checkbox must
        // follow each position's own selected state.
        picker.adapter.getView(1, cell, picker.gridView);
        assertFalse(box.isChecked());
        picker.adapter.getView(0, cell, picker.gridView);
        assertTrue(box.isChecked());
        other.delete();
    }
}

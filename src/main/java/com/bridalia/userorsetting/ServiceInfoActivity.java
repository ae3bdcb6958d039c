/*
 * Shows one service provider's profile loaded from /users/{id}?self_id={current user} and lets the
 * user like or unlike them, open their reviews, play their voice clip, and start a paid
 * conversation. The profile object service stays null until something assigns it, and each handler
 * that reads it checks for null first. Paying opens ServiceCrateOrderActivity for request 868, and
 * its result is turned into a POST to /conversations by createOrder. Voice playback uses
 * AudioPlayer with the handler field, and both are released in onDestroy.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.adapter.BadgeAdapter;
import com.bridalia.adapter.BannerAdapter;
import com.bridalia.adapter.RankAdapter;
import com.bridalia.adapter.RibbonAdapter;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.entity.Recharge;
import com.bridalia.common.util.AudioPlayer;
import com.bridalia.common.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 大神详情
 * @ClassName: ServiceInfoActivity
 * 
 */
public class ServiceInfoActivity extends BaseActivity {
    private ArrayList reviews = new ArrayList();
    PullUser service;

    @ViewInject(R.id.service_card_avatar)
    ImageView avatar;
    @ViewInject(R.id.nickName_text)
    TextView nameText;
    @ViewInject(R.id.tv_zan)
    TextView likeCountText;
    @ViewInject(R.id.service_duration_button)
    ImageView likeButton;
    @ViewInject(R.id.service_card_rate_text)
    TextView constellationText;
    @ViewInject(R.id.service_card_number_text)
    TextView yearText;
    @ViewInject(R.id.service_card_time_text)
    TextView heightText;
    @ViewInject(R.id.profile_play_icon)
    ImageView playIcon;
    @ViewInject(R.id.age_text)
    TextView habitText;
    @ViewInject(R.id.ff_text)
    TextView hometownText;
    @ViewInject(R.id.profile_image_grid)
    MyGridView imageGrid;
    @ViewInject(R.id.service_ff_text)
    MyGridView tagGrid;
    @ViewInject(R.id.profile_rating_grid)
    MyGridView reviewGrid;
    @ViewInject(R.id.profile_option_grid)
    MyGridView optionGrid;

    BannerAdapter tagAdapter;
    RankAdapter infoAdapter;
    BadgeAdapter reviewAdapter;
    RibbonAdapter optionAdapter;
    AudioPlayer audioPlayer;
    private ApiRequest httpClient;
    private String serviceId;
    private View contentView;
    /**
     * Given to AudioPlayer in initView; it is nulled together with the player in onDestroy.
     */
    public Handler handler = new ImageUpdateHandler(this);

    /**
     * Builds the order from the current user to service's id, so service must be non-null when
     * this runs; it uses its own ApiRequest rather than the field, and ChatStartCallback receives
     * the target id.
     */
    private void createOrder(String hours, String type, String fee) {
        ApiRequest httpClient = new ApiRequest();
        Map params = new HashMap();
        String toId = service.getId();
        params.put("from_id", UserManager.getInstance().getUserId());
        params.put("to_id", toId);
        params.put("hours", hours);
        params.put("type", type);
        params.put("count", fee);

        loadingDialog.show();
        httpClient.request("/conversations", params, null, 1,
                new ChatStartCallback(this, toId));
    }

    /**
     * Both like requests identify the like through the like_id and user_id parameters and show the
     * loading dialog until the callback runs.
     */
    private void likeService() {
        Map params = new HashMap();
        params.put("like_id", serviceId);
        params.put("user_id", UserManager.getInstance().getUserId());

        loadingDialog.show();
        httpClient.request("/likes", params, null, 1, new LikeCallback(this));
    }

    private void unlikeService() {
        Map params = new HashMap();
        // Uses the _method=DELETE form parameter so the server treats the request as a delete; the
        // target is identified by like_id and user_id, not by the path.
        params.put("_method", "DELETE");
        params.put("like_id", serviceId);
        params.put("user_id", UserManager.getInstance().getUserId());

        loadingDialog.show();
        httpClient.request("/likes/1", params, null, 1,
                new UnlikeCallback(this));
    }

    @Override
    protected void initView() {
        contentView = View.inflate(this, R.layout.activity_profile_user, null);
        setContentView(contentView);
        ViewUtils.inject(this);
        setTitleBar(R.drawable.icon_arrow_left_light, "", View.GONE);
        // The id from this extra is concatenated straight into the profile URL in onCreate.
        serviceId = getIntent().getStringExtra("service");
        audioPlayer = new AudioPlayer(handler);
        httpClient = new ApiRequest();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only acts when both the request code and the result code are 868 and data is present, so
        // a back press from the order screen does nothing.
        if (requestCode == 868 && resultCode == 868 && data != null) {

            Recharge selectedService = (Recharge) data
                    .getSerializableExtra("service_share_result");
            // These defaults apply when no product came back: createOrder("0.5", "word", "0").
            String duration = "0.5";
            String count = "0";
            String tag = "word";
            if (selectedService != null && !"".equals(selectedService)) {
                // A product whose name contains "主文字" is ordered as "word" and any other as
                // "voice"; hours and count come from the product itself.
                if (selectedService.getName().contains("主文字")) {
                    tag = "word";
                } else {
                    tag = "voice";
                }
                createOrder(selectedService.getHours(), tag,
                        selectedService.getCount());
            } else {
                createOrder(duration, tag, count);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_left:
            case R.id.title_left:
                finish();
                break;
        }
    }

    @OnClick({ R.id.frame_shengy, R.id.tv_pj,
            R.id.service_pay_button, R.id.service_duration_button })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.service_pay_button:
                startActivityForResult(new Intent(this,
                        ServiceCrateOrderActivity.class), 868);
                break;
            case R.id.service_duration_button:
                // Ignores the click until the profile has loaded.
                if (service == null || "".equals(service)) {
                    break;
                }
                // Any value other than the exact string "true" counts as not liked, so the click
                // sends a like.
                if (!service.getIsLiked().equals("true")) {
                    likeService();
                } else {
                    unlikeService();
                }
                break;
            case R.id.tv_pj:
                if (service != null && !"".equals(service)) {
                    Intent intent = new Intent(this, OrderPinActivity.class);
                    intent.putExtra("service_id", service.getId());
                    startActivity(intent);
                }
                break;
            case R.id.frame_shengy:
                // Checks run in order: no profile gives the network toast, then an empty or null
                // voice gives the damaged-file toast, and only then is playback toggled.
                if (service == null) {
                    showToast("下载失败,请检查网络~");
                } else if ("".equals(service.getVoice())
                        || service.getVoice() == null) {
                    showToast("文件损坏");
                } else {
                    // A click while playing stops playback and resets the icon; otherwise the
                    // loading dialog is shown and VoicePlayRunnable runs on a new thread, keeping
                    // that work off the main thread.
                    if (audioPlayer.player.isPlaying()) {
                        audioPlayer.stop();
                        playIcon.setImageResource(R.drawable.sound_orange_small);
                    } else {
                        loadingDialog.show();
                        new Thread(new VoicePlayRunnable(this)).start();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog.show();
        // httpClient and serviceId are both set in initView, which must have run inside
        // super.onCreate for this URL to be built.
        httpClient.request("/users/" + serviceId + "?self_id="
                + UserManager.getInstance().getUserId(), null,
                null, 0, new ServiceInfoCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is released only once; nulling the fields guards against a second release.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
            handler = null;
        }
    }
}

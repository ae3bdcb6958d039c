/*
 * requestQuickMatch shows relativeTop, starts the pulse on matchIcon and POSTs user_id and
 * service_type to the quick-match endpoint. A network error, or a reply carrying an "error" text,
 * hides the panel again through stopMatching. A call that arrives before the views are injected is
 * stored and replayed by initView.
 */
package com.bridalia.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.data.user.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二元速配: every visit to the tab asks the server for a quick match and shows the waiting panel
 * relativeTop with a pulsing icon. The outcome comes as a chat CMD message ("start-<id>" or
 * "cancel"), on which the main screen hides relativeTop.
 */
public class TwoYuanFragment extends BaseFragment {

	@ViewInject(R.id.relate_top)
	public View relativeTop;

	@ViewInject(R.id.iv_yuan)
	ImageView matchIcon;

	// The main screen asks before the fragment has its views on the first visit; initView sends it.
	private boolean pending;
	/**
	 * The service type kept for the deferred request. A second early call replaces the first.
	 */
	private String pendingParam;

	/**
	 * 速配恋人
	 */
	public void requestQuickMatch(String serviceParam) {
		// relativeTop stays null until findViews has injected the views, so this is the test for
		// "not yet created".
		if (relativeTop == null) {
			pending = true;
			pendingParam = serviceParam;
			return;
		}
		relativeTop.setVisibility(View.VISIBLE);
		startAnim();
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", UserManager.getInstance().getUserId());
		// A null service type is sent as an empty string.
		params.put("service_type", serviceParam == null ? "" : serviceParam);
		new ApiRequest().request("/quick_matches", params, null, 1, new ApiCallback() {
			@Override
			public void error() {
				stopMatching();
				showMsg("网络不给力，请稍后再试~");
			}

			@Override
			public void success(List<String> results) {
				try {
					// optString returns "" for a missing key. So a plain success keeps the panel
					// and pulse running until the chat message decides the outcome.
					String error = new JSONObject(results.get(0)).optString("error");
					if (!"".equals(error)) {
						stopMatching();
						showMsg(error);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Needs the injected views; it is only reached from callbacks of a request that was sent after
	 * injection.
	 */
	private void stopMatching() {
		stopAnim();
		relativeTop.setVisibility(View.GONE);
	}

	private void startAnim() {
		// Scales from 1.0 to 1.3 around the icon's centre for 600 ms, then reverses, repeating
		// without end. It runs until stopAnim clears it.
		ScaleAnimation pulse = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(600);
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);
		matchIcon.startAnimation(pulse);
	}

	/**
	 * Public so that other code can stop the pulse. The null check makes it harmless before the
	 * views exist.
	 */
	public void stopAnim() {
		if (matchIcon != null) {
			matchIcon.clearAnimation();
		}
	}

	@Override
	protected View findViews(LayoutInflater inflater, ViewGroup container) {
		View layout = inflater.inflate(R.layout.fragment_yuan, container, false);
		ViewUtils.inject(this, layout);
		return layout;
	}

	@Override
	protected void initView() {
		// The flag is cleared before the replay. relativeTop is already set, because BaseFragment
		// runs findViews before initView.
		if (pending) {
			pending = false;
			requestQuickMatch(pendingParam);
		}
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onClick(View v) {
	}

}

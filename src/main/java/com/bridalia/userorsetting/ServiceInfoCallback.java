/*
 * Fills ServiceInfoActivity with the service profile from the reply. The body becomes
 * activity.service, which LikeCallback, UnlikeCallback, ChatStartCallback and VoicePlayRunnable
 * later read. The avatar, title bar, text fields, like icon and four grids are then set from that
 * object. A JSONException stops the filling at the point of failure. The progress dialog is closed
 * before parsing in every case.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.util.ServerUrl;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.adapter.BadgeAdapter;
import com.bridalia.adapter.BannerAdapter;
import com.bridalia.adapter.RankAdapter;
import com.bridalia.adapter.RibbonAdapter;
import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.PullUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceInfoCallback implements ApiCallback {

    ServiceInfoCallback(ServiceInfoActivity activity) {
        this.activity = activity;
    }

	final ServiceInfoActivity activity;

	@Override
	public void success(List<String> result) {
		String body = result.get(0);

		JSONObject json;

		try {
			activity.progressDialog.dismiss();

			json = new JSONObject(body);

			// The whole body is passed in, unlike the upload handlers, which first unwrap a "user"
			// object.
			activity.service = new PullUser(json, 0);

			// 加载头像
			ImageLoader.getInstance().displayImage(ServerUrl.of("http://www.app-host.example/") + activity.service.getAvatar()
					, activity.avatar);

			// 设置标题栏
			activity.setTitleBar(R.drawable.logo, activity.service.getNickname(),
					View.GONE);

			// 名字
			activity.nameText.setText(activity.service.getNickname());

			// likeCountText shows the like count. LikeCallback and UnlikeCallback parse it back with
			// parseInt, so it must stay a plain integer.
			activity.likeCountText.setText(activity.service.getLikeCount());

			activity.constellationText.setText(activity.service.getConstellation());

			activity.yearText.setText(activity.service.getYear());

			activity.heightText.setText(activity.service.getHeight());

			activity.habitText.setText(activity.service.getHabit());

			activity.hometownText.setText(activity.service.getHometown());

			// 是否喜欢
			if (activity.service.getIsLiked().equals("true")) {
				// Only the exact string "true" shows the filled like icon, and any other value
				// shows the empty one. getIsLiked must not return null, since equals is called on
				// its result.
				activity.likeButton
						.setImageResource(R.drawable.ll_details_icon_collect_on);
			} else {
				activity.likeButton
						.setImageResource(R.drawable.ll_details_icon_collect_off);
			}

			// 标签
			activity.infoAdapter = new RankAdapter(activity.service.getTags(),
					activity);
			activity.imageGrid.setAdapter(activity.infoAdapter);

			activity.reviewAdapter = new BadgeAdapter(activity.service.getTodos(),
					activity);
			activity.tagGrid.setAdapter(activity.reviewAdapter);

			activity.tagAdapter = new BannerAdapter(activity.service.getWishes(),
					activity);
			activity.reviewGrid.setAdapter(activity.tagAdapter);

			// 工作
			activity.optionAdapter = new RibbonAdapter(activity.service.getJobs(),
					activity);
			// Jobs fill optionGrid; this is the last step, so it is skipped if an earlier step
			// throws.
			activity.optionGrid.setAdapter(activity.optionAdapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
		activity.progressDialog.dismiss();
	}

}

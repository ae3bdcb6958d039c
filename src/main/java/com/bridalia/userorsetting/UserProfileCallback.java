/*
 * An ApiCallback that turns the first string of a successful reply into a PullUser and stores it
 * on the UserActivity. It then writes the user's fields into that activity's views and three tag
 * grids, while error only closes the progress dialog. It reaches straight into the activity's
 * package-visible fields, so those views must be bound before a reply arrives.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.util.ServerUrl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.adapter.RemovableAdapter;
import com.bridalia.adapter.StyledTagListAdapter;
import com.bridalia.adapter.TagListAdapter;
import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.PullUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the current user's profile and fills the edit page.
 */
class UserProfileCallback implements ApiCallback {


    UserProfileCallback(UserActivity activity) {
        this.activity = activity;
    }

    final UserActivity activity;

		@Override
		public void success(List<String> result) {
			// Only the first entry of the result list is read.
			String body = result.get(0);

			JSONObject json;

			try {
				// The dialog is dismissed first so it closes even if parsing throws.
				activity.progressDialog.dismiss();

				// If the body is not valid JSON, or PullUser throws JSONException, nothing below
				// runs and the views keep their earlier content.
				json = new JSONObject(body);

				// Replaces activity.user with the newly parsed profile.
				activity.user = new PullUser(json, 0);

				// 加载头像
				ImageLoader.getInstance().displayImage(ServerUrl.of("http://www.app-host.example/") + activity.user.getAvatar()
						, activity.avatarView);

				// 星座
				activity.constellationView.setText(activity.user.getConstellation());

				// 昵称
				activity.nicknameView.setText(activity.user.getNickname());

				// Year and birthday come from separate getters and fill separate views.
				activity.yearEdit.setText(activity.user.getYear());

				activity.birthdayView.setText(activity.user.getBirthday());

				// 爱好
				activity.habitEdit.setText(activity.user.getHabit());

				activity.gradeView.setText(activity.user.getCustomerGrade());

				// 家乡
				activity.hometownEdit.setText(activity.user.getHometown());

				// 标签
				activity.tagsAdapter = new RemovableAdapter(
						activity.user.getTags(), activity);
				// Each load builds new adapters, so the earlier lists are dropped from the grids.
				activity.tagsGrid.setAdapter(activity.tagsAdapter);

				// 待办
				activity.todosAdapter = new TagListAdapter(activity.user.getTodos(), activity);
				activity.todosGrid.setAdapter(activity.todosAdapter);

				// 职业
				activity.jobsAdapter = new StyledTagListAdapter(activity.user.getJobs(),
						activity);
				activity.jobsGrid.setAdapter(activity.jobsAdapter);

			} catch (JSONException e) {
				// Only JSONException is caught here; the dialog is already closed by this point.
				e.printStackTrace();
			}

		}

		@Override
		public void error() {
			activity.progressDialog.dismiss();
		}

	}

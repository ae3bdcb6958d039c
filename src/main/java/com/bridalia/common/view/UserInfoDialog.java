/*
 * A dialog that shows one user's profile. show inflates the layout and wires the avatar, an action
 * label and a close button to onClick. When a user was given, it fills in nickname, service type,
 * like count, gender icon, rank badge, avatar image and up to three tags. onClick routes each
 * click by view id to one of the listener's two actions or to dismiss.
 */
package com.bridalia.common.view;

import com.bridalia.common.util.ServerUrl;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.R;
import com.bridalia.common.entity.PullUser;

public class UserInfoDialog extends Dialog implements View.OnClickListener {
	private UserInfoActionListener listener;
	private Context context;
	private LayoutInflater inflater;
	private String emptyText = "";
	private PullUser userInfo;

	public UserInfoDialog(Context context, UserInfoActionListener listener,
			int theme, PullUser user) {
		super(context, theme);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.userInfo = user;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_primary_action:
			listener.onSecondaryAction();
			break;
		case R.id.user_info_secondary_action:
			listener.onPrimaryAction();
			break;
		case R.id.user_info_close:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		super.show();
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.widget_user_info, null);
		setContentView(layout);

		// The avatar view carries the primary-action id, so tapping the avatar goes through
		// onClick.
		CircleImageView avatar = (CircleImageView) layout
				.findViewById(R.id.user_info_primary_action);
		ImageView gender = (ImageView) layout
				.findViewById(R.id.user_info_gender);
		TextView nickname = (TextView) layout
				.findViewById(R.id.user_info_nickname);
		TextView nicknameTitle = (TextView) layout
				.findViewById(R.id.user_info_nickname_title);
		TextView tag1 = (TextView) layout.findViewById(R.id.user_info_tag_1);
		TextView tag2 = (TextView) layout.findViewById(R.id.user_info_tag_2);
		TextView tag3 = (TextView) layout.findViewById(R.id.user_info_tag_3);
		TextView serviceType = (TextView) layout
				.findViewById(R.id.user_info_service_type);
		TextView likeCount = (TextView) layout
				.findViewById(R.id.user_info_like_count);
		TextView secondaryAction = (TextView) layout
				.findViewById(R.id.user_info_secondary_action);
		ImageView closeButton = (ImageView) layout.findViewById(R.id.user_info_close);		
		ImageView rank = (ImageView) layout
				.findViewById(R.id.user_info_service_rank);
		LinearLayout tagContainer = (LinearLayout) layout
				.findViewById(R.id.user_info_tag_container);

	

		// Only the action label, close button and avatar get the click listener; the other views
		// are display-only.
		secondaryAction.setOnClickListener(this);
			
		closeButton.setOnClickListener(this);
		avatar.setOnClickListener(this);

		// With no user, every view keeps what the layout defines.
		if (userInfo != null) {
			nickname.setText(userInfo.getNickname());
			nicknameTitle.setText(userInfo.getNickname());
			serviceType.setText(userInfo.getServiceType());
			if (userInfo.getAvatar() != null) {
				// The avatar path is appended to the base URL from ServerUrl.of and loaded
				// asynchronously into the avatar view by Universal Image Loader.
				ImageLoader.getInstance().displayImage(
						ServerUrl.of("http://www.app-server.example/")
								+ userInfo.getAvatar(), avatar);
			}
			// Gender "0" shows the male icon; any other value, including null, shows the female
			// icon.
			if ("0".equals(userInfo.getGender())) {
				gender.setImageResource(R.drawable.icon_gender_male);
			} else {
				gender.setImageResource(R.drawable.icon_gender_female);
			}
			// Each known grade text selects its rank badge; an unknown or null grade leaves the
			// badge the layout sets.
			if ("头牌恋人".equals(userInfo.getServiceGrade())) {
				rank.setImageResource(R.drawable.pic_rank_first);
			} else if ("金牌恋人".equals(userInfo.getServiceGrade())) {
				rank.setImageResource(R.drawable.pic_rank_gold);
			} else if ("专属恋人".equals(userInfo.getServiceGrade())) {
				rank.setImageResource(R.drawable.pic_rank_private);
			} else if ("中等恋人".equals(userInfo.getServiceGrade())) {
				rank.setImageResource(R.drawable.pic_rank_intermediate);
			} else if ("普通恋人".equals(userInfo.getServiceGrade())) {
				rank.setImageResource(R.drawable.pic_rank_general);
			}
			likeCount.setText(userInfo.getLikeCount());
			// Three or more tags show the first three, one or two tags show just those and hide
			// the rest, and zero tags hide the whole tag container. Example: four tags display the
			// first three and drop the fourth.
			if (userInfo.getTags().size() > 2) {
				tag1.setText(userInfo.getTags().get(0));
				tag2.setText(userInfo.getTags().get(1));
				tag3.setText(userInfo.getTags().get(2));
				tag1.setVisibility(View.VISIBLE);
				tag3.setVisibility(View.VISIBLE);
				tag2.setVisibility(View.VISIBLE);
			} else if (userInfo.getTags().size() == 1) {
				tag1.setText(userInfo.getTags().get(0));
				tag1.setVisibility(View.VISIBLE);
				tag2.setVisibility(View.GONE);
				tag3.setVisibility(View.GONE);
			} else if (userInfo.getTags().size() == 2) {
				tag1.setVisibility(View.VISIBLE);
				tag2.setVisibility(View.VISIBLE);
				tag1.setText(userInfo.getTags().get(0));
				tag2.setText(userInfo.getTags().get(1));
				tag3.setVisibility(View.GONE);
			} else {
				// With no tags, the single tag views are left as they are because their container
				// is hidden.
				tagContainer.setVisibility(View.GONE);
			}
		}
	}
}

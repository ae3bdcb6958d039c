/*
 * Screen for viewing and editing the signed-in user's profile. onCreate fetches /users/{id}
 * through UserProfileCallback. Field edits, the three tag lists and the constellation wheel change
 * only local state until saveProfile sends everything in one PATCH. Tapping the avatar opens a
 * photo popup; a camera or gallery result is compressed into avatarBytes and uploaded at once.
 * httpClient is set only in initView, so initView must have run before the request in onCreate.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.R;
import com.bridalia.adapter.RemovableAdapter;
import com.bridalia.adapter.StyledTagListAdapter;
import com.bridalia.adapter.TagListAdapter;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.util.ApiClient;
import com.bridalia.common.util.BitmapCompressor;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.common.view.MyGridView;
import com.bridalia.common.view.NicknameDialog;
import com.bridalia.common.view.PhotoPopup;
import com.bridalia.common.view.widgets.WheelView;
import com.bridalia.common.view.widgets.adapters.ArrayWheelAdapter;
import com.bridalia.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BaseActivity {
	/**
	 * Root view inflated in initView; the wheel popup is anchored to it.
	 */
	private View contentView;
	/**
	 * Compressed image from the last camera or gallery result; uploadAvatar sends it as the avatar
	 * file.
	 */
	private byte[] avatarBytes;
	/**
	 * Stays true until an image result succeeds, so uploadAvatar refuses to run before one is
	 * chosen.
	 */
	private boolean avatarUnset = true;
	@ViewInject(R.id.parent)
	private RelativeLayout rootLayout;
	private ApiRequest httpClient;

	@Override
	protected void initView() {
		contentView = View.inflate(this, R.layout.c_5, null);
		setContentView(contentView);
		ViewUtils.inject(this);
		super.setTitleBarWithSubtitle(R.drawable.arrow_left, UserManager.getInstance().getOutTime(), "保存");
		httpClient = new ApiRequest();
		// The wheel layout is inflated once and reused for every constellation pick.
		wheelLayout = View.inflate(this, R.layout.menu_wheel_selector, null);
		wheelView = (WheelView) wheelLayout.findViewById(R.id.host);
	}

	@Override
	protected void initEvents() {
		// Looks up the avatar view that ViewUtils has already injected and routes its clicks to
		// onClick.
		avatarView = (CircleImageView) this.findViewById(R.id.iv_avatar);
		avatarView.setOnClickListener(this);
	}

	PhotoPopup photoPopup;
	@ViewInject(R.id.iv_avatar)
	CircleImageView avatarView;
	@ViewInject(R.id.tv_name1)
	TextView nicknameView;
	@ViewInject(R.id.tv_gender)
	TextView birthdayView;
	@ViewInject(R.id.tv_jobs)
	TextView gradeView;
	@ViewInject(R.id.tv_constellation)
	TextView constellationView;
	@ViewInject(R.id.year_Edit)
	EditText yearEdit;
	@ViewInject(R.id.tv_habit)
	EditText habitEdit;
	@ViewInject(R.id.hometown_Edit)
	EditText hometownEdit;

	@ViewInject(R.id.gv)
	MyGridView tagsGrid;
	@ViewInject(R.id.tagTodos)
	MyGridView todosGrid;
	@ViewInject(R.id.gv_jobs)
	MyGridView jobsGrid;

	@ViewInject(R.id.editTag)
	private EditText tagInput;
	@ViewInject(R.id.todosEdit)
	private EditText todosInput;
	@ViewInject(R.id.editJobs)
	private EditText jobsInput;
	@ViewInject(R.id.tv_right)
	private TextView saveView;
	TagListAdapter todosAdapter;
	StyledTagListAdapter jobsAdapter;
	RemovableAdapter tagsAdapter;
	private WheelView wheelView;
	private View wheelLayout;

	private Object[] zodiacNames = { "摩羯座", "水瓶座", "双鱼座", "白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天枰座","天蝎座","射手座" };
	NicknameDialog nicknameDialog;
	private PopupWindow popupWindow;

	/**
	 * On first use, builds a full-screen window around the given view and shows it at the bottom
	 * of contentView. Later calls show that same window again until dismissPopup clears it.
	 */
	private void showPopup(View view) {
		if (popupWindow == null) {
			// 创建一个PopuWidow对象
			popupWindow = new PopupWindow(view,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow.showAtLocation(this.contentView, Gravity.BOTTOM,
					0, 0);
			// 刷新状态
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(this.contentView, Gravity.BOTTOM,
					0, 0);
		}
	}

	/**
	 * Loads nameList into the wheel without wrap-around and wires its two buttons. Cancel goes to
	 * UserClickListener; confirm goes to WheelConfirmListener, which receives the target TextView,
	 * the list and the wheel. The listeners are replaced on every call.
	 */
	private void setupWheel(View wheelLayout, WheelView wheelView,
			Object[] nameList, TextView view) {
		TextView confirmView = (TextView) wheelLayout.findViewById(R.id.tv_menu_host_selected);
		TextView cancelView = (TextView) wheelLayout.findViewById(R.id.tv_menu_cancel);
		wheelView.setViewAdapter(new ArrayWheelAdapter(this, nameList));
		wheelView.setCyclic(false);
		cancelView.setOnClickListener(new UserClickListener(this));
        confirmView.setOnClickListener(new WheelConfirmListener(this,view,nameList,wheelView));
	}

	/**
	 * Sends only the nickname, marked as a PATCH by _method, to /users/{id} on a fresh ApiRequest;
	 * UserModifyCallback handles the reply.
	 */
	final void updateNickname(String nickname) {
		loadingDialog.show();
		loadingDialog.setMessage("修改中");
		ApiRequest httpClient = new ApiRequest();
		Map<String, String> params = new HashMap<String, String>();
		params.put("_method", "PATCH");
		params.put("nickname", nickname);
		httpClient.request("/users/" + UserManager.getInstance().getUserId(), params, null, 1,
				new UserModifyCallback(this));
	}

    /**
     * Nulls the window after dismissing it so the next showPopup builds a new one.
     */
    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

	/**
	 * Requires hometown, constellation, age and habit in that order; the first empty one gets a
	 * toast and stops the save. It then joins each tag list with commas and PATCHes all fields
	 * through UserUpdateCallback.
	 */
	private void saveProfile() {
		Map<String, String> userParams = new HashMap<String, String>();
		String hometown = hometownEdit.getText().toString().trim();
		String habit = habitEdit.getText().toString().trim();
		String age = yearEdit.getText().toString().trim();
		String constellation = constellationView.getText().toString().trim();
		if (TextUtils.isEmpty(hometown)) {
			showToast("城市必须填写的哦!");
			return;
		}
		if (TextUtils.isEmpty(constellation)) {
			showToast("星座必须填写的哦!");
			return;
		}
		if (TextUtils.isEmpty(age)) {
			showToast("年龄必须填写的哦!");
			return;
		}
		if (TextUtils.isEmpty(habit)) {
			showToast("爱好必须填写的哦!");
			return;
		}

		userParams.put("hometown", hometown);
		userParams.put("year", age);
		userParams.put("constellation", constellation);
		userParams.put("habit", habit);
		StringBuilder tagsBd = new StringBuilder();
		StringBuilder todosBd = new StringBuilder();
		StringBuilder jobsBd = new StringBuilder();
		// The profile must have loaded by now, since user is read here; these are the same lists
		// the add buttons append to.
		for (int i = 0; i < user.getTags().size(); i++) {
			tagsBd.append(user.getTags().get(i) + ",");
		}
		for (int i = 0; i < user.getTodos().size(); i++) {
			todosBd.append(user.getTodos().get(i) + ",");
		}
		for (int i = 0; i < user.getJobs().size(); i++) {
			jobsBd.append(user.getJobs().get(i) + ",");
		}
		// Each item was followed by a comma, so [a, b] gives "a,b," and this drops the last comma;
		// an empty list stays an empty string.
		if (tagsBd.length() != 0) {
			tagsBd.delete(tagsBd.length() - 1, tagsBd.length());
		}
		if (todosBd.length() != 0) {
			todosBd.delete(todosBd.length() - 1, todosBd.length());
		}
		if (jobsBd.length() != 0) {
			jobsBd.delete(jobsBd.length() - 1, jobsBd.length());
		}
		userParams.put("tags", tagsBd.toString().trim());
		userParams.put("todos", todosBd.toString().trim());
		userParams.put("jobs", jobsBd.toString().trim());
		hideKeyboard();
		loadingDialog.setMessage("正在保存,请稍后...");
		loadingDialog.show();
		userParams.put("_method", "PATCH");
		String url = "/users/" + UserManager.getInstance().getUserId();
		httpClient.request(url, userParams, null, 1,
				new UserUpdateCallback(this));
	}

	/**
	 * Set only by the camera path; kept so onDestroy can recycle it.
	 */
	private Bitmap avatarBitmap = null;

	/**
	 * Sends avatarBytes as the avatar file named mingku.png to /users/{id} through ApiClient;
	 * AvatarUploadHandler handles the reply.
	 */
	private void uploadAvatar() {
		if (avatarUnset) {
			showToast("请选择头像");
			return;
		}
		loadingDialog.show();
		loadingDialog.setMessage("上传中");
		RequestParams rp = new RequestParams();
		rp.put("_method", "PATCH");
		rp.putFile("avatar", new ByteArrayInputStream(avatarBytes), "mingku.png");
		String url = "/users/" + UserManager.getInstance().getUserId();
		ApiClient.request(url, rp, new AvatarUploadHandler(this));
	}

	/**
	 * The popup's buttons report to UserSettingClickListener; onCreate builds it once.
	 */
	protected void createPhotoPopup() {
		photoPopup = new PhotoPopup(this, R.layout.pop_photo,
				new UserSettingClickListener(this));
	}

	/**
	 * Request 1 is a camera shot read from Tapplication.cameraPhotoData; request 2 is a picked
	 * image URI. Either way the result ends up in avatarBytes and is uploaded straight away. Any
	 * result code other than RESULT_OK does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Uri originalUri = null;

			try {
				switch (requestCode) {
				case 1:
					avatarBitmap = BitmapFactory.decodeByteArray(
							Tapplication.cameraPhotoData, 0, Tapplication.cameraPhotoData.length);
					Matrix matrix = new Matrix();
					boolean isPortrait = false;
					if (data != null) {
						// The extra defaults to true, so a missing flag counts as portrait.
						isPortrait = data.getBooleanExtra("yt.intent.params1",
								true);
					} else {
						showToast("上传失败");
					}
					if (avatarBitmap == null) {
						showToast("上传失败");
						return;
					}
					// Portrait gets one 90° turn. Landscape is turned 270° first, and then
					// setScale replaces the rotation, so the second createBitmap below only
					// mirrors the image horizontally.
					if (isPortrait) {
						matrix.setRotate(90);
					} else {
						matrix.setRotate(270);
						avatarBitmap = Bitmap.createBitmap(avatarBitmap, 0, 0,
								avatarBitmap.getWidth(),
								avatarBitmap.getHeight(), matrix, true);
						matrix.setScale(-1, 1);
					}
					avatarBitmap = Bitmap.createBitmap(avatarBitmap, 0, 0,
							avatarBitmap.getWidth(), avatarBitmap.getHeight(),
							matrix, true);
					avatarView.setImageBitmap(avatarBitmap);
					// The turned picture that the preview shows is what goes up.
					avatarBytes = BitmapCompressor.scaleAndCompress(avatarBitmap, this);
					break;
				case 2:
					originalUri = data.getData();
					avatarBytes = BitmapCompressor.loadCompressedBitmap(
							originalUri, this);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("上传失败");
				return;
			}
			// Only the gallery branch sets originalUri, so only picked images are shown through
			// ImageLoader; camera shots were already put on the view.
			if (originalUri != null) {
				ImageLoader.getInstance().displayImage(originalUri.toString(),
						avatarView);
			}
			// Marks the avatar as chosen before uploading so that uploadAvatar's guard passes.
			avatarUnset = false;
			uploadAvatar();
		}
	}

	/**
	 * The avatar opens the photo popup at the bottom centre, the back icons finish the screen, and
	 * the subtitle or right text saves.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar:
			photoPopup
					.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.icon_left:
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_subtitle:
		case R.id.tv_right:
			saveProfile();
			break;
		default:
			break;
		}
	}

	PullUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createPhotoPopup();
		loadingDialog.show();
		final String getUserUrl = "/users/" + UserManager.getInstance().getUserId();
		httpClient.request(getUserUrl, null, null, 0,
				new UserProfileCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
		}
	}
	
    /**
     * Back first closes an open wheel popup and consumes the key. The window object is kept, so
     * showPopup reuses it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Handlers bound by xUtils annotations. The three add buttons share one rule: the trimmed text
	 * must be 1 to 6 chars by String.length, so 七个字的标签名 (7) is refused. A valid entry is appended
	 * to the user's list, the adapter is refreshed and the input is cleared.
	 */
	@OnClick({ R.id.tv_name1, R.id.tv_jobs, R.id.add_tag, R.id.add_todos,
			R.id.add_jobs, R.id.tv_right, R.id.tv_constellation })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_name1:
			nicknameDialog = new NicknameDialog(UserActivity.this,
					new NicknameInputListener(UserActivity.this), R.style.menu_dialog);
			nicknameDialog.setTexts("修改昵称", "确定", "取消");
			nicknameDialog.show();
			break;
		case R.id.tv_right:
			if ("保存".equals(saveView.getText().toString())) {
				saveProfile();
			}
			break;
		case R.id.tv_jobs:
			Intent intent = new Intent(UserActivity.this,
					ServiceClassActivity.class);
			// Score and grade are passed only once the profile has loaded; otherwise the screen
			// opens without them.
			if (user != null) {
				intent.putExtra("yt.intent.params7", user.getScore());
				intent.putExtra("yt.intent.params8", user.getCustomerGrade());
			}
			startActivity(intent);
			break;
		case R.id.add_todos:
			String todos = todosInput.getText().toString().trim();
			if (TextUtils.isEmpty(todos)) {
				showToast("输入添加标签");
				return;
			}
			if (todos.length() > 6) {
				showToast("标签内容不能超过6个字");
				return;
			}
			user.getTodos().add(todos);
			todosAdapter.notifyDataSetChanged();
			todosInput.setText("");
			break;
		case R.id.add_tag:
			String tag = tagInput.getText().toString().trim();
			if (TextUtils.isEmpty(tag)) {
				showToast("输入添加标签");
				return;
			}
			if (tag.length() > 6) {
				showToast("标签内容不能超过6个字");
				return;
			}
			user.getTags().add(tag);
			tagsAdapter.notifyDataSetChanged();
			tagInput.setText("");
			break;
		case R.id.add_jobs:
			String jobs = jobsInput.getText().toString().trim();
			if (TextUtils.isEmpty(jobs)) {
				showToast("输入添加标签");
				return;
			}
			if (jobs.length() > 6) {
				showToast("标签内容不能超过6个字");
				return;
			}
			user.getJobs().add(jobs);
			jobsAdapter.notifyDataSetChanged();
			jobsInput.setText("");
			break;
        case R.id.tv_constellation:
            // The wheel is rewired on each open so that confirm writes into constellationView.
            setupWheel(wheelLayout, wheelView, zodiacNames, constellationView);
            showPopup(wheelLayout);
            break;
		}
	}
}

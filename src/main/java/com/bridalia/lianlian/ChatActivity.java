/*
 * Chat screen for one conversation, either a single chat (chatType 1) or a group chat (any other
 * chatType, 2 by default), with text, emotion, image and voice input. Setup runs in stages:
 * initLayout sets the content view that bindViews then searches, bindViews builds the emotion
 * pager and input listeners, and initData reads the launching intent, picks the conversation and
 * registers the broadcast receivers that onDestroy unregisters. The three send methods share one
 * gate on chatStatus and isGroupMuted before building an EMMessage, then refresh the adapter and
 * scroll to the end. Screens launched for a result report back through onActivityResult, which
 * branches on the request code.
 */
package com.bridalia.lianlian;

import com.bridalia.userorsetting.AlertDialogActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.bridalia.adapter.FaceGridAdapter;
import com.bridalia.adapter.MessageAdapter;
import com.bridalia.adapter.PageViewAdapter;
import com.bridalia.adapter.VoicePlayer;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.Conversation;
import com.bridalia.common.util.CommonUtils;
import com.bridalia.common.view.DialogHelper;
import com.bridalia.common.view.PasteEditText;
import com.bridalia.common.view.SendPopup;
import com.bridalia.userorsetting.ShowImagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatActivity extends BaseActivity {
	private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	private static final int REQUEST_CODE_CONTEXT_MENU = 3;
	private static final int REQUEST_CODE_COPY_AND_PASTE = 11;
	private static final int REQUEST_CODE_CAMERA = 18;
	private static final int REQUEST_CODE_LOCAL = 19;
	private static final int REQUEST_CODE_VIDEO = 23;
	private static final int REQUEST_CODE_ADD_TO_BALCKLIST = 25;

	private static final String TAG = "chatactivity";

	/**
	 * Position of the message to resend; onActivityResult sets it from the result intent just
	 * before resendMessage reads it. Being static, it is shared by every instance of this screen.
	 */
	public static int selectedPosition;
	private ClipboardManager clipboard;
	MessageAdapter messageAdapter;
	private InputMethodManager inputMethodManager;
	/**
	 * Set to this screen in initData and cleared in onDestroy, so it is non-null only while a chat
	 * screen is alive.
	 */
	public static ChatActivity instance = null;
	/**
	 * Gates every send: "2" and "3" show a toast and stop, and "0" shows the popup instead of
	 * sending. Any other value lets the message through. It is static and overwritten by each
	 * initData, so the last opened chat's status wins.
	 */
	private static String chatStatus = "0";
	private List<String> emotionNames;
	PowerManager.WakeLock wakeLock;
	private HeadsetPlugReceiver headsetReceiver;
	View voiceContainer;
	ImageView voiceIcon;
	TextView voiceHint;
	private LinearLayout rootLayout;
	LinearLayout emotionLayout;
	LinearLayout bottomBar;
	View moreLayout;
	RelativeLayout inputContainer;
	ImageView showMoreButton, hideMoreButton;
	ListView messageList;
	ProgressBar progressBar;
	private ApiRequest httpClient;

	com.easemob.util.t voiceRecorder;

	/**
	 * Fourteen recording drawables, indexes 0 to 13, filled in bindViews.
	 */
	Drawable[] volumeIcons;

	private PasteEditText inputEditText;
	private View voiceButton;
	private View voiceModeView;
	private View keyboardModeView;
	Button sendButton;
	private ViewPager emotionPager;
	View sendContainer;

	private EMGroup group;
	private String nickname;
	private String avatar;
	private File cameraImageFile;
	com.easemob.chat.am conversation;

	/**
	 * 1 means single chat and any other value means group chat in initData, but the send methods
	 * mark a message as group chat only when this is exactly 2.
	 */
	int chatType;
	DialogHelper dialogHelper;
	SendPopup popupWindow;
	String targetUserId;
	String conversationId;
	/**
	 * Read from the intent's "flag" extra; when true, sends are blocked just as for chatStatus
	 * "0".
	 */
	boolean isGroupMuted = false;

	/**
	 * With 6 columns and 4 rows a page has 24 cells: 23 emotions plus the delete key in the last
	 * cell.
	 */
	private int emotionColumns = 6;
	private int emotionRows = 4;
	private final int maxCount = 20;
	boolean autoScroll = true;
	boolean isLoading;
	String toUserId;
	public String text;

	/**
	 * Passed to voiceRecorder in bindViews, so the recorder posts its messages back to this screen
	 * through it.
	 */
	private Handler handler = new ChatHandler(this);

	/**
	 * Sent as the "star" field by submitRating. Float concatenation turns the default 5 into
	 * "5.0".
	 */
	float starRating = 5;

	private ChatMessageReceiver messageReceiver;

	private BroadcastReceiver chatReceiver = new ChatStopReceiver(this);

	private BroadcastReceiver ackReceiver = new MessageAckReceiver(this);
	private BroadcastReceiver deliveryAckReceiver = new DeliveryAckReceiver(this);

	/**
	 * Builds emotion page no from the 23-name slice starting at no * 23 and ending at the smaller
	 * of (no + 1) * 23 and the list size. For example, with 50 names page 2 takes names 46 to 49
	 * (4 emotions) plus the delete key. The returned view is the GridView, not the inflated page
	 * root.
	 */
	private View createEmotionPage(int no) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pageView = inflater.inflate(R.layout.emotion_board, null);
		GridView gridView = (GridView) pageView.findViewById(R.id.bd_grid);
		List<String> subList = new ArrayList<String>();
		subList.addAll(emotionNames.subList(no * (emotionColumns * emotionRows - 1),
				(emotionColumns * emotionRows - 1) * (no + 1) > emotionNames.size() ? emotionNames.size()
						: (emotionColumns * emotionRows - 1) * (no + 1)));
		// 每页最后一格是删除键
		subList.add("emotion_del_normal.png");
		FaceGridAdapter faceAdapter = new FaceGridAdapter(subList, this);
		gridView.setAdapter(faceAdapter);
		gridView.setNumColumns(emotionColumns);
		gridView.setOnItemClickListener(new ChatEmojiItemClickListener(this));
		return gridView;
	}

	/**
	 * A content URI that the resolver can query is read through the first row's DATA column. A
	 * null cursor means the URI is treated as a plain file path. Either route shows the "cannot
	 * find pictures" toast when no usable path comes out; the literal string "null" counts as no
	 * path.
	 */
	private void handleImageUri(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		String imgPath;
		String result = getResources().getString(R.string.cannot_find_pictures);
		Toast toast;
		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			imgPath = cursor.getString(columnIndex);
			cursor.close();
			if (imgPath != null && !imgPath.equals("null")) {
				sendImage(imgPath);
			} else {
				toast = Toast.makeText(this, result, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			File file = new File(uri.getPath());
			if (!file.exists()) {
				toast = Toast.makeText(this, result, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			imgPath = file.getAbsolutePath();
			sendImage(imgPath);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == 7) {
			setResult(RESULT_OK);
			finish();
			return;
		}

		// The context menu answers with its own result codes 1 (copy) and 2 (delete) rather than
		// RESULT_OK, so it is handled before the RESULT_OK check below.
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			// 消息复制、删除
			switch (resultCode) {
			case 1:
				EMMessage copyMsg = messageAdapter.getMessage(intent.getIntExtra("position", -1));
				clipboard.setText(((TextMessageBody) copyMsg.b()).a());
				break;
			case 2:
				EMMessage deleteMsg = messageAdapter.getMessage(intent.getIntExtra("position", -1));
				conversation.b(deleteMsg.f());
				messageAdapter.refresh();
				// Keeps the list near the deleted row by selecting the row above it. Without a
				// "position" extra it falls back to the adapter count minus one.
				messageList.setSelection(intent.getIntExtra("position", messageAdapter.getCount()) - 1);
				break;
			default:
				break;
			}
		}
		// Every branch below needs RESULT_OK; any cancelled screen ends here.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == REQUEST_CODE_EMPTY_HISTORY) { // 清空消息
			com.easemob.chat.l.c().d(toUserId);
			messageAdapter.refresh();
		} else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
			if (cameraImageFile != null && cameraImageFile.exists())
				sendImage(cameraImageFile.getAbsolutePath());
		} else if (requestCode == REQUEST_CODE_VIDEO) { // 生成视频缩略图
			// The duration extra is read and its value discarded.
			intent.getIntExtra("dur", 0);
			String videoPath = intent.getStringExtra("path");
			// The thumbnail gets a timestamped name so each recording writes a new file.
			File file = new File(com.easemob.util.p.a().b(), "thvideo" + System.currentTimeMillis());
			FileOutputStream fos = null;
			Bitmap bitmap = null;
			try {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
				if (bitmap == null) {
					com.easemob.util.d_2.a(TAG, "problem load video thumbnail bitmap,use default icon");
					// When no frame can be extracted, the app's video icon is saved as the
					// thumbnail instead.
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
				}
				fos = new FileOutputStream(file);

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					bitmap.recycle();
					bitmap = null;
				}
			}
		} else if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
			if (intent != null) {
				Uri selectedImage = intent.getData();
				if (selectedImage != null) {
					handleImageUri(selectedImage);
				}
			}
		} else if (requestCode == 5 || requestCode == 6 || requestCode == 7 || requestCode == 8
				|| requestCode == 14 || requestCode == 10) {
			// 重发选中的消息
			selectedPosition = intent.getIntExtra("position", -1);
			resendMessage();
		} else if (requestCode == REQUEST_CODE_COPY_AND_PASTE) { // 粘贴
			if (!TextUtils.isEmpty(clipboard.getText())) {
				String pasteText = clipboard.getText().toString();
				// Clipboard text that starts with "EASEMOBIMG" carries an image path after the
				// prefix; any other pasted text is ignored here.
				if (pasteText.startsWith("EASEMOBIMG")) {
					// 以"EASEMOBIMG"开头的文本，其余部分是图片路径
					String imagePath = pasteText.replace("EASEMOBIMG", "");
					sendImage(imagePath);
				}
			}
		} else if (requestCode == REQUEST_CODE_ADD_TO_BALCKLIST) {
			EMMessage tobeDeleteMessage = messageAdapter.getMessage(intent.getIntExtra("position", -1));
			addToBlacklist(tobeDeleteMessage.d());
		} else if (conversation.c() > 0) {
			messageAdapter.refresh();
			setResult(RESULT_OK);
		} else if (requestCode == 21) {
			messageAdapter.refresh();
		}
	}

	public void back(View view) {
		finish();
	}

	/**
	 * 照相获取图片
	 */
	public void selectPicFromCamera() {
		// Without mounted external storage no target file can be created, so a toast is shown and
		// the camera is never launched.
		if (!CommonUtils.isExternalStorageMounted()) {
			showToast(getResources().getString(R.string.sd_card_does_not_exist));
			return;
		}
		// The file name is the user name plus the current time with a .jpg extension. It is kept
		// in a field because onActivityResult sends this same file once the camera returns.
		cameraImageFile = new File(com.easemob.util.p.a().b(),
				Tapplication.getInstance().getUserName() + System.currentTimeMillis() + ".jpg");

		if (!cameraImageFile.getParentFile().exists())
			cameraImageFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile)), REQUEST_CODE_CAMERA);
	}

	/**
	 * 从本地选择图片
	 */
	public void selectPicFromLocal() {
		startActivityForResult(new Intent(this, ShowImagerActivity.class), REQUEST_CODE_LOCAL);
	}

	/**
	 * 点击输入框时滚到底部并收起更多布局
	 * 
	 * @param view
	 */
	public void editClick(View view) {
		// Jumping to the last row keeps the newest messages visible above the keyboard.
		messageList.setSelection(messageList.getCount() - 1);
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
			showMoreButton.setVisibility(View.VISIBLE);
			hideMoreButton.setVisibility(View.INVISIBLE);
		}
	}

	public void emptyHistory(View view) {
		final String message = getResources().getString(R.string.sure_to_empty_this);
		startActivityForResult(
				new Intent(this, AlertDialogActivity.class).putExtra("titleIsCancel", true).putExtra("msg", message)
						.putExtra("cancel", true), REQUEST_CODE_EMPTY_HISTORY);
	}

	public String getToUserId() {
		return toUserId;
	}

	/**
	 * 点击显示更多布局
	 * 
	 * @param view
	 */
	public void more(View view) {
		// When the more panel is hidden, it opens it with the bottom bar and closes the emotion
		// board. When the panel is open, the emotion board is closed first if it is showing;
		// otherwise the panel itself is closed.
		if (moreLayout.getVisibility() == View.GONE) {
			hideKeyboard();
			moreLayout.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			emotionLayout.setVisibility(View.GONE);

		} else {
			if (emotionLayout.getVisibility() == View.VISIBLE) {
				emotionLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.VISIBLE);
				showMoreButton.setVisibility(View.VISIBLE);
				hideMoreButton.setVisibility(View.INVISIBLE);
			} else {
				moreLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open more panel; only a second press leaves the
		// screen.
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
			showMoreButton.setVisibility(View.VISIBLE);
			hideMoreButton.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		getResources().getString(R.string.No_nonsensical);

		switch (v.getId()) {
		case R.id.send_container:
			sendText(inputEditText.getText().toString());
			break;
		case R.id.btn_take_picture:
			selectPicFromCamera();
			break;
		case R.id.btn_picture:
			selectPicFromLocal();
			break;

		// Opening shows the emotion board in place of the bottom bar and hides the keyboard so the
		// two do not overlap.
		case R.id.more_btn_open:
			moreLayout.setVisibility(View.VISIBLE);
			showMoreButton.setVisibility(View.INVISIBLE);
			hideMoreButton.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
			break;
		case R.id.more_btn_close:
			showMoreButton.setVisibility(View.VISIBLE);
			hideMoreButton.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			emotionLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			break;

		case R.id.backLayout:
			finish();
			break;
		case R.id.btn_more:
			showMorePopup();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The headset receiver is unregistered outside any try block. Each later pair sits in its
		// own try, so a failure in the first pair does not stop the second.
		unregisterReceiver(headsetReceiver);
		super.onDestroy();
		instance = null;
		try {
			unregisterReceiver(messageReceiver);
			unregisterReceiver(chatReceiver);
			chatReceiver = null;
			messageReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(ackReceiver);
			ackReceiver = null;
			unregisterReceiver(deliveryAckReceiver);
			deliveryAckReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String userId = intent.getStringExtra("userId");
		// The same chat (user, or group for a group chat) keeps this screen. Any other target
		// closes it and starts a fresh instance with the new intent.
		if (toUserId.equals(userId) || toUserId.equals(intent.getStringExtra("groupId"))) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		// The wake lock is released only when held, since releasing an unheld lock throws. Voice
		// playback is stopped, and when voiceRecorder.c() returns true, voiceRecorder.a() is
		// called and the voice container hidden.
		super.onPause();
		if (wakeLock.isHeld())
			wakeLock.release();
		if (VoicePlayer.isPlaying && VoicePlayer.currentPlayer != null) {
			VoicePlayer.currentPlayer.stopPlayback();
		}
		try {
			if (voiceRecorder.c()) {
				voiceRecorder.a();
				voiceContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setModeKeyboard(View v) {
		inputContainer.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.GONE);
		v.setVisibility(View.GONE);
		keyboardModeView.setVisibility(View.VISIBLE);
		inputEditText.requestFocus();
		voiceButton.setVisibility(View.GONE);
		// With an empty input the plain send button shows and the clickable send container is
		// hidden, so sendText is reached only when there is text to send.
		if (TextUtils.isEmpty(inputEditText.getText())) {
			sendButton.setVisibility(View.VISIBLE);
			sendContainer.setVisibility(View.GONE);
		} else {
			sendButton.setVisibility(View.GONE);
			sendContainer.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hides the keyboard and text input and resets every panel to the closed state, so the voice
	 * button is the only input left on screen.
	 */
	public void setModeVoice(View view) {
		hideKeyboard();
		inputContainer.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		voiceModeView.setVisibility(View.VISIBLE);
		sendContainer.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);
		voiceButton.setVisibility(View.VISIBLE);
		showMoreButton.setVisibility(View.VISIBLE);
		hideMoreButton.setVisibility(View.INVISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		emotionLayout.setVisibility(View.GONE);
	}

	private void registerHeadsetReceiver() {
		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, filter);
	}

	/**
	 * Lists the emotion PNGs in assets and takes the delete icon out, so it gets no ordinary cell;
	 * createEmotionPage adds it back as the last cell of every page. If listing throws, the list
	 * stays empty and the pager gets no pages.
	 */
	private void loadEmotionNames() {
		try {
			emotionNames = new ArrayList<String>();
			String[] names = getResources().getAssets().list("face/png");
			for (int i = 0; i < names.length; i++) {
				emotionNames.add(names[i]);
			}
			emotionNames.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ceiling of name count over 23 per page. For example, 50 names give 2 full pages plus a
	 * remainder of 4, so 3 pages; 46 names give exactly 2.
	 */
	private int getEmotionPageCount() {
		int all = emotionNames.size();
		if (all % (emotionColumns * emotionRows - 1) == 0) {
			return all / (emotionColumns * emotionRows - 1);
		} else {
			return all / (emotionColumns * emotionRows - 1) + 1;
		}
	}

	private void setupEmotionPager() {
		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < getEmotionPageCount(); ++i) {
			pageViews.add(createEmotionPage(i));
			new ViewGroup.LayoutParams(16, 16);
		}
		PageViewAdapter pagerAdapter = new PageViewAdapter(pageViews);
		emotionPager.setAdapter(pagerAdapter);
	}

	protected void initData() {
		instance = this;
		showMoreButton.setOnClickListener(this);
		hideMoreButton.setOnClickListener(this);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard stays hidden when the chat opens, until the user taps the input.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created here but not acquired in this method; onPause releases it only if it is held.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
		chatType = getIntent().getIntExtra("chatType", 2);
		if (chatType == 1) {
			// 单聊
			toUserId = getIntent().getStringExtra("userId");
			nickname = getIntent().getStringExtra("name");
			avatar = getIntent().getStringExtra("avater");
			chatStatus = getIntent().getStringExtra("is_active");
			setTitleBar(R.drawable.ic_chat_detial_btn, nickname, View.GONE);
			// The menu's rows (consult, rate, complain) name a service lover, whom a single chat lacks.
			findViewById(R.id.btn_more).setVisibility(View.GONE);
			this.popupWindow = new SendPopup(this, new OrderDialogClickListener(this), this);

		} else {
			// 群聊

			toUserId = getIntent().getStringExtra("groupId");
			targetUserId = getIntent().getStringExtra("userId");
			this.group = com.easemob.chat.aq.a().a(toUserId);
			nickname = getIntent().getStringExtra("name");
			avatar = getIntent().getStringExtra("avater");
			chatStatus = getIntent().getStringExtra("is_active");
			conversationId = getIntent().getStringExtra("conversation_id");
			isGroupMuted = getIntent().getBooleanExtra("flag", false);
			setTitleBarWithIcon(R.drawable.ic_chat_detial_btn, nickname, true, R.drawable.ic_order_discuss);
			this.popupWindow = new SendPopup(this, new OrderDialogClickListener(this), this);

		}
		conversation = com.easemob.chat.l.c().b(toUserId);
		conversation.b();
		messageAdapter = new MessageAdapter(this, toUserId, chatType, new ServiceInfoOpenListener(this));
		messageList.setAdapter(messageAdapter);
		messageList.setOnScrollListener(new HistoryScrollListener(this));
		// The count includes the footer row added in bindViews, so this selects the footer at the
		// end of the list.
		int count = messageList.getCount();
		if (count > 0) {
			messageList.setSelection(count - 1);
		}
		messageList.setOnTouchListener(new ChatTouchListener(this));

		messageReceiver = new ChatMessageReceiver(this);
		// 注册一个接收消息的BroadcastReceiver
		IntentFilter intentFilter = new IntentFilter(com.easemob.chat.l.c().i());
		// The message, ack and delivery-ack filters get priority 5; the stop filter keeps the
		// default priority.
		intentFilter.setPriority(5);
		registerReceiver(messageReceiver, intentFilter);
		IntentFilter ackFilter = new IntentFilter(com.easemob.chat.l.c().k());
		ackFilter.setPriority(5);
		registerReceiver(ackReceiver, ackFilter);
		IntentFilter deliveryAckFilter = new IntentFilter(com.easemob.chat.l.c().l());
		deliveryAckFilter.setPriority(5);
		registerReceiver(deliveryAckReceiver, deliveryAckFilter);
		IntentFilter stopFilter = new IntentFilter(com.easemob.chat.l.c().j());
		registerReceiver(chatReceiver, stopFilter);
		com.easemob.chat.h.a().b();

	}

	/**
	 * Replaces the shared popupWindow with a menu variant. After this, a blocked send in sendText,
	 * sendImage or sendVoice shows this menu popup instead of the one created in initData.
	 */
	final void showMorePopup() {
		this.popupWindow = new SendPopup(this, new ChatMenuClickListener(this), this);
		popupWindow.showAtLocation(rootLayout, Gravity.TOP, 0, getResources().getDimensionPixelSize(R.dimen.seventy));
	}

	/**
	 * Sets the c field of the message at selectedPosition to CREATE, then redraws and scrolls to
	 * that row.
	 */
	private void resendMessage() {
		conversation.b(selectedPosition).c = com.easemob.chat.bc.CREATE;
		messageAdapter.refresh();
		messageList.setSelection(selectedPosition);
	}

	@Override
	protected void initLayout() {
		// Must come first: bindViews looks up views in this layout. The emotion names are loaded
		// here because bindViews builds the pager from them.
		setContentView(R.layout.activity_chat);
		loadEmotionNames();
		registerHeadsetReceiver();
		httpClient = new ApiRequest();
	}

	@Override
	protected void bindViews() {
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		voiceContainer = findViewById(R.id.voice_container);
		voiceIcon = (ImageView) findViewById(R.id.voice_icon);
		voiceHint = (TextView) findViewById(R.id.voice_hint);
		messageList = (ListView) findViewById(R.id.message_list);
		// The footer must be added before initData sets the adapter; BaseActivity calls initData
		// after this method.
		messageList.addFooterView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.row_service_hint, null));
		inputEditText = (PasteEditText) findViewById(R.id.input_edittext);
		voiceModeView = findViewById(R.id.voice_mode_view);
		inputContainer = (RelativeLayout) findViewById(R.id.input_container);
		keyboardModeView = findViewById(R.id.keyboard_mode_view);
		sendContainer = findViewById(R.id.send_container);
		voiceButton = findViewById(R.id.voice_button);
		emotionPager = (ViewPager) findViewById(R.id.emotion_pager);
		emotionLayout = (LinearLayout) findViewById(R.id.emotion_layout);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		showMoreButton = (ImageView) findViewById(R.id.more_btn_open);
		hideMoreButton = (ImageView) findViewById(R.id.more_btn_close);
		progressBar = (ProgressBar) findViewById(R.id.chat_progress);
		sendButton = (Button) findViewById(R.id.btn_send);
		showMoreButton.setVisibility(View.VISIBLE);
		hideMoreButton.setVisibility(View.INVISIBLE);
		moreLayout = findViewById(R.id.more_layout);
		inputContainer.setBackgroundResource(R.drawable.bg_white);
		// Fourteen images, indexes 0 to 13, for the recording level.
		volumeIcons = new Drawable[] { getResources().getDrawable(R.drawable.recording_bg_1),
				getResources().getDrawable(R.drawable.recording_bg_2),
				getResources().getDrawable(R.drawable.recording_bg_3),
				getResources().getDrawable(R.drawable.recording_bg_4),
				getResources().getDrawable(R.drawable.recording_bg_5),
				getResources().getDrawable(R.drawable.recording_bg_6),
				getResources().getDrawable(R.drawable.recording_bg_7),
				getResources().getDrawable(R.drawable.recording_bg_8),
				getResources().getDrawable(R.drawable.recording_bg_9),
				getResources().getDrawable(R.drawable.recording_bg_10),
				getResources().getDrawable(R.drawable.recording_bg_11),
				getResources().getDrawable(R.drawable.recording_bg_12),
				getResources().getDrawable(R.drawable.recording_bg_13),
				getResources().getDrawable(R.drawable.recording_bg_14), };
		setupEmotionPager();
		inputContainer.requestFocus();
		voiceRecorder = new com.easemob.util.t(handler);
		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		inputEditText.setOnFocusChangeListener(new FocusBackgroundListener(this));
		inputEditText.setOnClickListener(new ModeSwitchClickListener(this));
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
	}

	final void loadConversation(final String id) {
		if (id != null) {
			// Nothing is requested for a null id; the reply goes to ServiceDetailCallback.
			httpClient.request("/conversations/" + id, null, null, 0, new ServiceDetailCallback(this));
		}
	}

	/**
	 * send text message
	 */
	private void sendText(final String content) {
		// Empty text is ignored. The status checks run in a fixed order, so a muted group whose
		// status is "2" or "3" still gets the toast rather than the popup.
		if (content.length() > 0) {
			if ("2".equals(chatStatus)) {
				showToast("正在等待恋人接受...");
				return;
			}

			if ("3".equals(chatStatus)) {
				showToast("由于客服超过三分钟未接单系统自动取消...");
				return;
			}

			if ("0".equals(chatStatus) || isGroupMuted) {

				// A blocked send hides all input controls, records status "0" for targetUserId and
				// shows the popup below the title bar.
				bottomBar.setVisibility(View.GONE);
				showMoreButton.setVisibility(View.GONE);
				hideMoreButton.setVisibility(View.GONE);
				moreLayout.setVisibility(View.GONE);
				hideKeyboard();
				UserManager.getInstance().saveActiveStatus(getApplicationContext(), targetUserId, "0");
				popupWindow.showAtLocation(rootLayout, Gravity.TOP, 0,
						getResources().getDimensionPixelSize(R.dimen.seventy));
				return;
			}

			EMMessage message = EMMessage.a(com.easemob.chat.bd.TXT);

			// Only chatType 2 marks the message as group chat, even though initData treats every
			// value but 1 as a group.
			if (chatType == 2) {
				message.a(com.easemob.chat.ba.GroupChat);
			}
			TextMessageBody txtBody = new TextMessageBody(content);
			message.a(txtBody);
			// The stored last message is the text body itself; images and voice store the fixed
			// labels "[图片]" and "[声音]".
			UserManager.getInstance().saveLastMessage(getApplicationContext(), toUserId, txtBody.a());
			// "nickname" carries the chat title's name from the intent, while "avater" carries the
			// current user's avatar from UserManager.
			message.a("nickname", nickname);
			message.a("avater", UserManager.getInstance().getAvatar());
			message.c(toUserId);
			conversation.a(message);
			messageAdapter.refresh();
			messageList.setSelection(messageList.getCount() - 1);
			// The input is cleared only after the message has been handed to the conversation, so
			// a blocked send keeps the typed text.
			inputEditText.setText("");
			setResult(RESULT_OK);
		}

	}

	/**
	 * With no selection, a whole emotion token ending at the cursor is removed at once, 29
	 * characters for "#[face/png/f_static_000.png]#"; otherwise one character is removed. For
	 * example, with the cursor at 29 right after one emotion, characters 0 to 29 are deleted. A
	 * selection is deleted as a range, and a cursor at 0 deletes nothing.
	 */
	final void delete() {
		if (inputEditText.getText().length() == 0)
			return;
		int endSelection = Selection.getSelectionEnd(inputEditText.getText());
		int startSelection = Selection.getSelectionStart(inputEditText.getText());
		if (endSelection > 0) {
			if (endSelection == startSelection) {
				// 光标前是表情时整体删除
				if (isEmotionAt(endSelection)) {
					inputEditText.getText().delete(endSelection - "#[face/png/f_static_000.png]#".length(),
							endSelection);
				} else {
					inputEditText.getText().delete(endSelection - 1, endSelection);
				}
			} else {
				inputEditText.getText().delete(startSelection, endSelection);
			}
		}
	}

	/**
	 * send image
	 * 
	 * @param filePath
	 */
	private void sendImage(String filePath) {
		// Same status gate as sendText, but there is no emptiness check: the file path is used as
		// given.
		if ("2".equals(chatStatus)) {
			showToast("正在等待恋人接受...");
			return;
		}

		if ("3".equals(chatStatus)) {
			showToast("由于客服超过三分钟未接单系统自动取消...");
			return;
		}

		if ("0".equals(chatStatus) || isGroupMuted) {

			hideKeyboard();
			bottomBar.setVisibility(View.GONE);
			showMoreButton.setVisibility(View.GONE);
			hideMoreButton.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			UserManager.getInstance().saveActiveStatus(getApplicationContext(), targetUserId, "0");
			popupWindow.showAtLocation(rootLayout, Gravity.TOP, 0,
					getResources().getDimensionPixelSize(R.dimen.seventy));
			return;
		}
		EMMessage message = EMMessage.a(com.easemob.chat.bd.IMAGE);

		if (chatType == 2) {
			message.a(com.easemob.chat.ba.GroupChat);
		}
		message.c(toUserId);
		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		message.a(body);
		message.a("nickname", nickname);
		message.a("avater", UserManager.getInstance().getAvatar());
		UserManager.getInstance().saveLastMessage(getApplicationContext(), toUserId, "[图片]");

		conversation.a(message);
		// The adapter is set again before the refresh, which rebuilds the list from the top before
		// scrolling to its end.
		messageList.setAdapter(messageAdapter);
		messageAdapter.refresh();
		messageList.setSelection(messageList.getCount() - 1);
		setResult(RESULT_OK);
	}

	/**
	 * send voice
	 */
	void sendVoice(String filePath, String fileName, String length, boolean isResend) {
		// A missing recording file ends the send silently, before any status check or toast.
		if (!(new File(filePath).exists())) {
			return;
		}
		try {

			if ("2".equals(chatStatus)) {
				showToast("正在等待恋人接受...");
				return;
			}

			if ("3".equals(chatStatus)) {
				showToast("由于客服超过三分钟未接单系统自动取消...");
				return;
			}

			if ("0".equals(chatStatus) || isGroupMuted) {

				bottomBar.setVisibility(View.GONE);
				showMoreButton.setVisibility(View.GONE);
				hideMoreButton.setVisibility(View.GONE);
				moreLayout.setVisibility(View.GONE);
				hideKeyboard();
				UserManager.getInstance().saveActiveStatus(getApplicationContext(), targetUserId, "0");
				popupWindow.showAtLocation(rootLayout, Gravity.TOP, 0,
						getResources().getDimensionPixelSize(R.dimen.seventy));
				return;
			}

			EMMessage message = EMMessage.a(com.easemob.chat.bd.VOICE);

			if (chatType == 2) {
				message.a(com.easemob.chat.ba.GroupChat);
			}
			message.c(toUserId);
			UserManager.getInstance().saveLastMessage(getApplicationContext(), toUserId, "[声音]");

			// A non-numeric length throws here. The catch below swallows it, so nothing reaches
			// the conversation, but the "[声音]" last-message label has already been saved.
			int len = Integer.parseInt(length);
			VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
			message.a(body);
			message.a("nickname", nickname);
			message.a("avater", UserManager.getInstance().getAvatar());

			conversation.a(message);
			messageAdapter.refresh();
			messageList.setSelection(messageList.getCount() - 1);
			setResult(RESULT_OK);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The success toast shows only when com.easemob.chat.al.a().a returns without throwing e_2;
	 * that exception shows the failure toast instead.
	 */
	private void addToBlacklist(String username) {
		String failureTip = getResources().getString(R.string.Into_the_blacklist_failure);
		String successTip = getResources().getString(R.string.Move_into_blacklist_success);
		try {
			com.easemob.chat.al.a().a(username, false);
			// 加入黑名单成功
			showToast(successTip);
		} catch (com.easemob.e.e_2 e) {
			e.printStackTrace();
			showToast(failureTip);
		}
	}

	/**
	 * The text stays the token "#[" + asset path + "]#" while an ImageSpan over the whole token
	 * draws the emotion; delete and isEmotionAt depend on this token form. If the asset cannot be
	 * opened, the token is returned as plain text without the image.
	 */
	SpannableStringBuilder createEmotionSpan(String emotion) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		try {
			String value = "#[" + emotion + "]#";
			ssb.append(value);
			ssb.setSpan(new ImageSpan(this, BitmapFactory.decodeStream(getAssets().open(emotion))),
					ssb.length() - value.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssb;
	}

	/**
	 * Looks only at the 29 characters just before pos, which must match the token with exactly
	 * three digits. For example, "hi#[face/png/f_static_012.png]#" with pos 31 gives true. Text
	 * shorter than 29 characters gives false.
	 */
	private boolean isEmotionAt(int pos) {
		boolean result = false;
		String str = inputEditText.getText().toString().substring(0, pos);
		if (str.length() >= "#[face/png/f_static_000.png]#".length()) {
			str = str.substring(str.length() - "#[face/png/f_static_000.png]#".length(), str.length());
			String regExp = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(str);
			result = m.matches();
		}
		return result;
	}

	/**
	 * Any selected text is removed first, so the insert replaces the selection. The position is
	 * read again afterwards, because removing the selection moves the cursor to its start.
	 */
	void insertText(CharSequence text) {

		int startSelection = Selection.getSelectionStart(inputEditText.getText());
		int endSelection = Selection.getSelectionEnd(inputEditText.getText());
		if (startSelection != endSelection) {
			inputEditText.getText().replace(startSelection, endSelection, "");
		}
		int pos = Selection.getSelectionEnd(inputEditText.getText());
		inputEditText.getText().insert(pos, text);

	}

	void fetchUser(String userId, final int type) {

		ApiRequest request = new ApiRequest();
		// The loading dialog is shown before the request; the reply and the type go to
		// ServiceInfoCallback.
		loadingDialog.show();
		request.request("/users/" + userId, null, null, 0, new ServiceInfoCallback(this, type));
	}

	/**
	 * The conversation parameter supplies the service user id and conversation id, shadowing the
	 * field of the same name. The rating goes in as starRating ("5.0" unless changed) and tags is
	 * sent empty. The loading dialog is shown only when it exists.
	 */
	void submitRating(final Conversation conversation, String content) {
		if (loadingDialog != null) {
			loadingDialog.show();
			loadingDialog.setMessage("评价中...");
		}
		ApiRequest apiRequest = new ApiRequest();
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", UserManager.getInstance().getUserId());
		map.put("service_id", conversation.getPullUser().getId());
		map.put("note", content);
		map.put("star", "" + starRating);
		map.put("conversation_id", conversation.getId());
		map.put("tags", "");
		apiRequest.request("/rates", map, null, 1, new CommentCallback(this));
	}

}

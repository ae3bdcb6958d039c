/*
 * initView inflates the layout, binds the views and attaches listeners and the face grid. initData
 * opens the conversation for the "userId" extra, fills messageList and registers the three
 * receivers, which onDestroy unregisters. onClick switches between keyboard, face panel and more
 * panel and sends text. insert and delete edit the input at the caret, and delete treats a whole
 * face token as one unit.
 */
package com.bridalia.lianlian.service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.am;
import com.easemob.chat.bd;
import com.easemob.chat.l;
import com.bridalia.adapter.FaceGridAdapter;
import com.bridalia.adapter.MessageAdapter;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.lianlian.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The customer-service chat that LoginServiceActivity opens once its account is logged in: a
 * single chat with the "userId" extra, text and faces, quick-fill hints, older pages on scroll.
 */
public class ChatServiceActivity extends BaseActivity {
	/**
	 * Matches a face token at the very end of the text, "#[face/png/f_static_" plus three digits
	 * and ".png]#". In "hi#[face/png/f_static_012.png]#" the match starts at index 2.
	 */
	private static final Pattern FACE_AT_END = Pattern.compile("\\#\\[face/png/f_static_\\d{3}\\.png\\]\\#$");

	EditText inputEditText;
	MessageAdapter chatAdapter;
	am conversation;
	int chatType = 1;
	boolean loading;
	boolean autoScroll = true;
	ProgressBar progressBar;
	ListView messageList;
	String userId;
	View morePanelLayout;
	View morePanel;
	View moreButton;
	View keyboardButton;
	View emotionPanel;
	View toolbarLayout;
	View inputBar;
	/**
	 * Created when the activity is constructed, so the same objects are both registered and
	 * unregistered.
	 */
	private BroadcastReceiver messageReceiver = new NewMessageReceiver(this);
	private BroadcastReceiver readReceiver = new MessageReadReceiver(this);
	private BroadcastReceiver deliveredReceiver = new MessageDeliveredReceiver(this);

	@Override
	protected void initView() {
		// initData uses messageList, so this must run before initData.
		setContentView(R.layout.activity_chat_service);
		setTitleBar(R.drawable.icon_arrow_left_light, getString(R.string.chat_service_title), View.GONE);
		inputEditText = (EditText) findViewById(R.id.input_edittext);
		progressBar = (ProgressBar) findViewById(R.id.chat_progress);
		messageList = (ListView) findViewById(R.id.message_list);
		morePanelLayout = findViewById(R.id.more_layout);
		morePanel = findViewById(R.id.more_panel);
		moreButton = findViewById(R.id.more_btn_open);
		keyboardButton = findViewById(R.id.more_btn_close);
		emotionPanel = findViewById(R.id.emotion_layout);
		toolbarLayout = findViewById(R.id.bottom_bar);
		inputBar = findViewById(R.id.input_container);
		inputEditText.setOnClickListener(new ToolbarSwitchClickListener(this));
		inputEditText.setOnFocusChangeListener(new InputFocusListener(this));
		messageList.setOnTouchListener(new ChatTouchListener(this));
		messageList.setOnScrollListener(new ChatScrollListener(this));
		findViewById(R.id.btn_text_tip).setOnClickListener(new TextHintClickListener(this));
		findViewById(R.id.btn_audio_chat).setOnClickListener(new AudioHintClickListener(this));
		findViewById(R.id.btn_emotion_tip).setOnClickListener(new FaceInsertClickListener(this));
		findViewById(R.id.btn_quickly_reply).setOnClickListener(new QuickReplyClickListener(this));
		// emotion_layout must be a GridView in the layout, or this cast throws ClassCastException.
		GridView faces = (GridView) emotionPanel;
		faces.setAdapter(new FaceGridAdapter(loadFaceNames(), this));
		faces.setOnItemClickListener(new EmotionItemClickListener(this));
	}

	@Override
	protected void initData() {
		userId = getIntent().getStringExtra("userId");
		conversation = l.c().b(userId);
		conversation.b();
		chatAdapter = new MessageAdapter(this, userId, chatType, null);
		messageList.setAdapter(chatAdapter);
		// Starts at the last row.
		messageList.setSelection(messageList.getCount() - 1);
		register(messageReceiver, l.c().i());
		register(readReceiver, l.c().k());
		register(deliveredReceiver, l.c().l());
		com.easemob.chat.h.a().b();
	}

	private void register(BroadcastReceiver receiver, String action) {
		IntentFilter filter = new IntentFilter(action);
		// Priority 5 puts these receivers ahead of lower-priority ones for ordered broadcasts.
		filter.setPriority(5);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Each receiver must have been registered in initData; unregistering one that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(messageReceiver);
		unregisterReceiver(readReceiver);
		unregisterReceiver(deliveredReceiver);
		super.onDestroy();
	}

	/** The faces in assets face/png, with the delete key last. */
	private List<String> loadFaceNames() {
		List<String> names = new ArrayList<String>();
		try {
			// If listing fails, the list holds only the delete key.
			names.addAll(Arrays.asList(getAssets().list("face/png")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Remove, then add, so the delete key appears once and last: [a.png,
		// emotion_del_normal.png, b.png] becomes [a.png, b.png, emotion_del_normal.png].
		names.remove("emotion_del_normal.png");
		names.add("emotion_del_normal.png");
		return names;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_left:
			finish();
			break;
		case R.id.btn_send:
			sendText(inputEditText.getText().toString());
			break;
		case R.id.more_btn_open:
			// Hides the keyboard, shows the face grid inside the more layout and swaps the open
			// button for the keyboard button. INVISIBLE keeps the open button's space.
			hidePanels();
			morePanelLayout.setVisibility(View.VISIBLE);
			emotionPanel.setVisibility(View.VISIBLE);
			morePanel.setVisibility(View.GONE);
			moreButton.setVisibility(View.INVISIBLE);
			keyboardButton.setVisibility(View.VISIBLE);
			break;
		case R.id.more_btn_close:
			// Closes the whole layout, whichever panel it showed.
			morePanelLayout.setVisibility(View.GONE);
			moreButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_more:
			hidePanels();
			// Read before anything changes. It opens unless the layout is already showing
			// morePanel, so a second tap closes it and a tap while faces show switches to
			// morePanel.
			boolean open = morePanelLayout.getVisibility() != View.VISIBLE || morePanel.getVisibility() != View.VISIBLE;
			morePanelLayout.setVisibility(open ? View.VISIBLE : View.GONE);
			morePanel.setVisibility(View.VISIBLE);
			toolbarLayout.setVisibility(View.VISIBLE);
			emotionPanel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void sendText(String content) {
		// Empty text sends nothing; whitespace-only text is still sent.
		if (content.length() == 0) {
			return;
		}
		// The message gets its text body and userId, is added to the conversation, then goes to
		// l.c().a with a SendMessageCallback. The list refreshes before any callback.
		EMMessage message = EMMessage.a(bd.TXT);
		message.a(new TextMessageBody(content));
		message.c(userId);
		conversation.a(message);
		l.c().a(message, new SendMessageCallback(this));
		chatAdapter.refresh();
		messageList.setSelection(messageList.getCount() - 1);
		inputEditText.setText("");
	}

	void hidePanels() {
		// Only the soft keyboard is hidden here; panel visibility is set by the callers.
		hideKeyboard();
	}

	/** A message of another conversation arrived: it is notified. */
	void addMessage(EMMessage message) {
		showNotification(message);
	}

	CharSequence createFaceSpan(String face) {
		// The text stays "#[face]#" and the image covers its full length. With face
		// "face/png/f_static_001.png" the token has the shape FACE_AT_END matches, so delete
		// removes it whole.
		SpannableStringBuilder builder = new SpannableStringBuilder("#[" + face + "]#");
		try {
			builder.setSpan(new ImageSpan(this, BitmapFactory.decodeStream(getAssets().open(face))), 0,
					builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder;
	}

	void insert(CharSequence text) {
		Editable editable = inputEditText.getText();
		// getSelectionStart and getSelectionEnd return -1 with no selection, so the max puts the
		// text at 0. The min/max pair handles a selection made backwards.
		int start = Math.max(0, Selection.getSelectionStart(editable));
		int end = Math.max(0, Selection.getSelectionEnd(editable));
		editable.replace(Math.min(start, end), Math.max(start, end), text);
	}

	/** Deletes the selection, or the face token or character before the caret. */
	void delete() {
		Editable editable = inputEditText.getText();
		int end = Selection.getSelectionEnd(editable);
		int start = Selection.getSelectionStart(editable);
		// A caret at 0, or no selection (-1), leaves the text alone.
		if (end <= 0) {
			return;
		}
		if (start == end) {
			Matcher matcher = FACE_AT_END.matcher(editable.subSequence(0, end));
			// For "ab#[face/png/f_static_012.png]#" with the caret at the end, start becomes 2 and
			// the whole token goes. Otherwise only the one char before the caret goes.
			start = matcher.find() ? matcher.start() : end - 1;
		}
		editable.delete(Math.min(start, end), Math.max(start, end));
	}
}

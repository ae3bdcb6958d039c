/*
 * Builds the rows of one chat list from the conversation the constructor fetches by user name,
 * choosing one of eight layouts by message type and direction. getView fills a cached holder and
 * then hands the row to a method for images, voice or video, or turns text into spans with
 * faceText. Sent rows then pass through showSendState, which sends messages still in CREATE and
 * keeps one progress Timer per message id in timers while an image or video upload is in progress.
 * The listener objects it creates get the adapter plus a row position or message, so they act on
 * this same list.
 */
package com.bridalia.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chat.am;
import com.easemob.chat.bb;
import com.easemob.chat.bc;
import com.easemob.chat.bd;
import com.easemob.chat.l;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.gif.GifDecoder;
import com.bridalia.common.gif.GifSpan;
import com.bridalia.common.image.ChatImageLoadTask;
import com.bridalia.common.image.MessageImageTask;
import com.bridalia.common.util.ImagePathUtils;
import com.bridalia.common.util.ServerUrl;
import com.bridalia.common.view.CircleImageView;
import com.bridalia.lianlian.ChatActivity;
import com.bridalia.lianlian.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rows of one chat conversation: text (with face tokens), image, voice and video, sent and
 * received. A sent message still in state CREATE is sent when its row is shown; image and video
 * sends show their progress, a failed send shows the status icon that offers a resend.
 */
public class MessageAdapter extends BaseAdapter {
	/**
	 * Matches a face token such as #[face/png/f_static_012.png]#: the fixed prefix, exactly three
	 * digits, then the .png]# suffix. faceText cuts the asset path and the digits out of each
	 * match.
	 */
	private static final Pattern FACE = Pattern.compile("(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)");
	/**
	 * Indexed by getItemViewType: even slots are sent and odd slots received, in the order text,
	 * image, voice, video. Any new type needs a pair of slots here and a matching number there.
	 */
	private static final int[] LAYOUTS = { R.layout.row_sent_message, R.layout.row_received_message,
			R.layout.row_sent_picture, R.layout.row_received_picture, R.layout.row_sent_voice,
			R.layout.row_received_voice, R.layout.row_sent_video, R.layout.row_received_video };

	Activity activity;
	private String username;
	private OnFinishListener onFinishListener;
	/** A received row's avatar opens the other party's profile through onFinishListener. */
	private View.OnClickListener avatarClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onFinishListener != null) {
				onFinishListener.onFinish();
			}
		}
	};
	private am conversation;
	private LayoutInflater inflater;
	/** The progress timer of each image or video being sent, by message id. */
	private Map<String, Timer> timers = new HashMap<String, Timer>();

	public MessageAdapter(Activity activity, String username, int chatType, OnFinishListener onFinishListener) {
		this.activity = activity;
		this.username = username;
		this.onFinishListener = onFinishListener;
		this.conversation = l.c().b(username);
		this.inflater = LayoutInflater.from(activity);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public EMMessage getMessage(int position) {
		return conversation.b(position);
	}

	@Override
	public int getCount() {
		return conversation.c();
	}

	@Override
	public EMMessage getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return LAYOUTS.length;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getMessage(position);
		// Each type takes a pair of slots: image 2, voice 4, video 6, and anything else is laid
		// out as text at 0. A received message adds one, so a received voice message gets 5.
		int type = message.a() == bd.IMAGE ? 2 : message.a() == bd.VOICE ? 4 : message.a() == bd.VIDEO ? 6 : 0;
		return message.b == bb.RECEIVE ? type + 1 : type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getMessage(position);
		ChatItemHolder holder;
		// A recycled view always has this position's view type, so its holder matches the layout.
		// findViewById gives null for an id a layout lacks, and the holder keeps that null.
		if (convertView == null) {
			convertView = inflater.inflate(LAYOUTS[getItemViewType(position)], null);
			holder = new ChatItemHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.timestamp);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
			holder.failImage = (ImageView) convertView.findViewById(R.id.msg_status);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.ackText = (TextView) convertView.findViewById(R.id.tv_ack);
			holder.deliveredText = (TextView) convertView.findViewById(R.id.tv_delivered);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
			holder.percentageView = (TextView) convertView.findViewById(R.id.percentage);
			holder.container = (LinearLayout) convertView.findViewById(R.id.chatting_click_area);
			holder.voiceImage = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.durationView = (TextView) convertView.findViewById(R.id.tv_length);
			convertView.setTag(holder);
		} else {
			holder = (ChatItemHolder) convertView.getTag();
		}

		// The time shows above the first row and wherever a minute or more passed since the row
		// before.
		if (position == 0 || message.i() - getMessage(position - 1).i() >= 60 * 1000) {
			holder.timeView.setText(DateFormat.format("MM-dd kk:mm", message.i()));
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		// The key is read as spelled here. An empty or missing value shows the default avatar;
		// otherwise the value is appended to the server base address.
		String avatar = message.b("avater", null);
		if (!TextUtils.isEmpty(avatar)) {
			ImageLoader.getInstance().displayImage(ServerUrl.of("http://www.chatapp.example/") + avatar,
					holder.headImage);
		} else {
			holder.headImage.setImageResource(R.drawable.default_avatar);
		}

		// Every type other than IMAGE, VOICE and VIDEO is read as text, so its body is cast to
		// TextMessageBody.
		switch (message.a()) {
		case IMAGE:
			showImage(message, holder, position);
			break;
		case VOICE:
			showVoice(message, holder, position);
			break;
		case VIDEO:
			showVideo(message, holder, position);
			break;
		default:
			TextMessageBody body = (TextMessageBody) message.b();
			holder.contentView.setText(faceText(holder.contentView, body.a()), TextView.BufferType.SPANNABLE);
			holder.contentView.setOnLongClickListener(new TextLongClickListener(this, position));
		}

		// Only received rows get the avatar click, while sent rows get their send status instead.
		if (message.b == bb.SEND) {
			showSendState(message, holder, position);
		} else {
			holder.headImage.setOnClickListener(avatarClick);
		}
		return convertView;
	}

	/**
	 * Sets a placeholder first and lets ChatImageLoadTask replace it. A received image derives
	 * both its thumbnail and its full path from body.b() and shows the progress bar while
	 * INPROGRESS. A sent image uses body.a() as the full path and derives the thumbnail path from
	 * it.
	 */
	private void showImage(EMMessage message, ChatItemHolder holder, int position) {
		ImageMessageBody body = (ImageMessageBody) message.b();
		holder.imageView.setImageResource(R.drawable.default_image);
		holder.imageView.setOnLongClickListener(new ImageLongClickListener(this, position));
		if (message.b == bb.RECEIVE) {
			holder.progressBar.setVisibility(message.c == bc.INPROGRESS ? View.VISIBLE : View.GONE);
			new ChatImageLoadTask().execute(ImagePathUtils.getThumbnailPath(body.b()),
					ImagePathUtils.getImagePath(body.b()), body.b(), message.g(), holder.imageView, activity,
					message);
		} else {
			new ChatImageLoadTask().execute(ImagePathUtils.getThumbnailPath(body.a()), body.a(), body.b(),
					message.g(), holder.imageView, activity, message);
		}
	}

	private void showVoice(EMMessage message, ChatItemHolder holder, int position) {
		VoiceMessageBody body = (VoiceMessageBody) message.b();
		// The duration gets a trailing double-quote mark, so 5 is shown as 5 followed by that
		// mark.
		holder.durationView.setText(body.b() + "\"");
		holder.container.setOnClickListener(new VoicePlayer(message, holder.voiceImage, holder.failImage, this,
				activity, username));
		holder.container.setOnLongClickListener(new VoiceLongClickListener(this, position));
		// ChatActivity.text names the voice message that is playing.
		if (activity instanceof ChatActivity && message.f().equals(((ChatActivity) activity).text)) {
			// The animation resource is cast to AnimationDrawable and started. Rows that are not
			// playing get the static icon, which also replaces an animation left on a recycled
			// view.
			holder.voiceImage.setImageResource(message.b == bb.RECEIVE ? R.anim.voice_from_icon : R.anim.voice_to_icon);
			((AnimationDrawable) holder.voiceImage.getDrawable()).start();
		} else {
			holder.voiceImage.setImageResource(message.b == bb.RECEIVE ? R.drawable.j_voice_left : R.drawable.j_voice_right);
		}
		if (message.b == bb.RECEIVE) {
			// The dot marks a received voice message nobody has listened to yet.
			holder.failImage.setVisibility(message.h() ? View.GONE : View.VISIBLE);
			holder.progressBar.setVisibility(message.c == bc.INPROGRESS ? View.VISIBLE : View.GONE);
		}
	}

	private void showVideo(EMMessage message, ChatItemHolder holder, int position) {
		VideoMessageBody body = (VideoMessageBody) message.b();
		// The thumbnail path comes from body.b(), or from body.a() when body.b() is null.
		String remote = body.b() == null ? body.a() : body.b();
		holder.imageView.setImageResource(R.drawable.app_panel_video_icon);
		holder.imageView.setOnClickListener(new VideoClickListener(this, message));
		holder.imageView.setOnLongClickListener(new VideoLongClickListener(this, position));
		new MessageImageTask().execute(ImagePathUtils.getThumbnailPath(remote), body.b(), holder.imageView, activity,
				message, this);
	}

	/** Progress, failure with resend, delivery and read acks of a sent message; sends one in CREATE. */
	private void showSendState(EMMessage message, ChatItemHolder holder, int position) {
		holder.failImage.setOnClickListener(new MessageAlertClickListener(this, position, message));
		// ackText and deliveredText never show together: deliveredText also needs message.h to be
		// false.
		holder.ackText.setVisibility(message.h ? View.VISIBLE : View.GONE);
		holder.deliveredText.setVisibility(!message.h && message.i ? View.VISIBLE : View.GONE);
		// Dropping the map entry lets a fresh progress Timer be created below once the message is
		// in progress.
		if (message.c == bc.CREATE) {
			timers.remove(message.f());
			sendMessage(message, holder);
		}
		holder.progressBar.setVisibility(message.c == bc.INPROGRESS ? View.VISIBLE : View.GONE);
		holder.failImage.setVisibility(message.c == bc.FAIL ? View.VISIBLE : View.GONE);
		// percentageView may be null, hence the check. It is hidden in every state but INPROGRESS.
		if (holder.percentageView != null && message.c != bc.INPROGRESS) {
			holder.percentageView.setVisibility(View.GONE);
		}
		// Allows at most one Timer per message id. It runs its task at once and then every 500 ms:
		// SendProgressTask for IMAGE, UploadProgressTask for VIDEO. The task also receives the
		// Timer itself.
		if ((message.a() == bd.IMAGE || message.a() == bd.VIDEO) && message.c == bc.INPROGRESS
				&& !timers.containsKey(message.f())) {
			Timer timer = new Timer();
			timers.put(message.f(), timer);
			timer.schedule(message.a() == bd.IMAGE ? new SendProgressTask(this, holder, message, timer)
					: new UploadProgressTask(this, holder, message, timer), 0, 500);
		}
	}

	private void sendMessage(EMMessage message, ChatItemHolder holder) {
		// The start time is taken before the send call and handed to MessageReportRunnable, which
		// is posted to the UI thread.
		long start = System.currentTimeMillis();
		l.c().a(message, new SendCallback(this, holder));
		activity.runOnUiThread(new MessageReportRunnable(this, start, message));
	}

	/** The text with each face token drawn as its gif, or its png when there is no gif. */
	private CharSequence faceText(TextView view, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = FACE.matcher(text);
		while (matcher.find()) {
			// Example: #[face/png/f_static_012.png]# gives the path face/png/f_static_012.png and
			// the number 012, so face/gif/f012.gif is tried first. If opening or decoding it
			// throws, the png at the path becomes an ImageSpan. If that also throws, the token
			// stays plain text.
			String path = matcher.group().substring("#[".length(), matcher.group().length() - "]#".length());
			String number = path.substring("face/png/f_static_".length(), path.length() - ".png".length());
			try {
				InputStream gif = activity.getAssets().open("face/gif/f" + number + ".gif");
				// Each face gets its own decoder and a callback bound to this view, so its
				// animation redraws only this TextView. The decoder has read the whole stream by
				// now, so it can be closed here.
				builder.setSpan(new GifSpan(new GifDecoder(gif, new FaceRedrawCallback(this, view))),
						matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				gif.close();
			} catch (Exception e) {
				try {
					builder.setSpan(new ImageSpan(activity, BitmapFactory.decodeStream(activity.getAssets().open(path))),
							matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return builder;
	}
}

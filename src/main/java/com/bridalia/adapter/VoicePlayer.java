/*
 * Plays a chat voice message when its bubble is clicked and animates the bubble icon while it
 * plays. One player at a time is tracked through the static isPlaying and currentPlayer fields,
 * and ChatActivity.text holds the f() value of the message being played. onClick compares that
 * value to tell a second click on the playing message, which only stops it, from a click on
 * another message, which stops the current one and then plays. PlaybackCompletionListener resets
 * everything through stopPlayback when the audio ends.
 */
package com.bridalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chat.ba;
import com.easemob.chat.bb;
import com.easemob.chat.bc;
import com.easemob.chat.l;
import com.bridalia.common.chat.helper.SettingsManager;
import com.bridalia.lianlian.ChatActivity;
import com.bridalia.lianlian.R;

import java.io.File;

public class VoicePlayer implements View.OnClickListener {
	MediaPlayer mediaPlayer = null;
	/**
	 * Static, so it is shared by all instances; it is true from a successful start until
	 * stopPlayback runs or play fails.
	 */
	public static boolean isPlaying = false;
	/**
	 * The instance that started playback most recently; onClick calls stopPlayback on it while
	 * isPlaying is true.
	 */
	public static VoicePlayer currentPlayer = null;
	private AnimationDrawable animationDrawable = null;
	EMMessage message;
	VoiceMessageBody voiceBody;
	ImageView voiceIcon;
	ImageView statusIcon;
	Activity activity;
	BaseAdapter adapter;
	private ba chatType;

	public VoicePlayer(EMMessage message, ImageView voiceIcon,
			ImageView statusIcon, BaseAdapter adapter, Activity activity, String chatId) {
		this.message = message;
		this.voiceBody = (VoiceMessageBody) message.b();
		this.statusIcon = statusIcon;
		this.adapter = adapter;
		this.voiceIcon = voiceIcon;
		this.activity = activity;
		this.chatType = message.g();
	}

	/**
	 * Uses voice_from_icon when message.b is bb.RECEIVE and voice_to_icon otherwise; the cast
	 * needs that resource to produce an AnimationDrawable, which stopPlayback later stops.
	 */
	private void startAnimation() {
		if (message.b == bb.RECEIVE) {
			voiceIcon.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIcon.setImageResource(R.anim.voice_to_icon);
		}
		animationDrawable = (AnimationDrawable) voiceIcon
				.getDrawable();
		animationDrawable.start();
	}

	/**
	 * Resets the icon to the static image for the same side, stops and releases any player still
	 * held, and clears the shared marker and ChatActivity.text. It then refreshes the adapter. It
	 * uses animationDrawable, so startAnimation must have run on this instance first.
	 */
	public void stopPlayback() {
		animationDrawable.stop();
		if (message.b == bb.RECEIVE) {
			voiceIcon.setImageResource(R.drawable.j_voice_left);
		} else {
			voiceIcon.setImageResource(R.drawable.j_voice_right);
		}
		// Skipped after PlaybackCompletionListener, which has already released the player and set
		// it to null.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		((ChatActivity) activity).text = null;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing when the file does not exist. Otherwise ChatActivity.text is set before
	 * playback starts, so a click that arrives during playback can recognise this message.
	 */
	public void play(String filePath) {

		File file = new File(filePath);
		if (file.exists()) {
		    ((ChatActivity) activity).text = message.f();

			AudioManager audioManager = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);

			mediaPlayer = new MediaPlayer();
			// With the speaker setting on, the audio uses normal mode and the ring stream; with it
			// off, the speakerphone is turned off and in-call mode with the voice call stream is
			// used.
			if (SettingsManager.getInstance().getSettings().isSpeakerOn()) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(true);
				mediaPlayer
						.setAudioStreamType(AudioManager.STREAM_RING);
			} else {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}

			try {
				// prepare is synchronous, so start below only runs on a prepared player; any
				// exception from here on lands in the outer catch.
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.prepare();
				mediaPlayer
						.setOnCompletionListener(new PlaybackCompletionListener(this));
				isPlaying = true;
				currentPlayer = this;
				mediaPlayer.start();
				startAnimation();
				
			    // 如果是接收的消息
				if (message.b == bb.RECEIVE) {
					// The h field is set before the l.c().e call, so the call happens at most once
					// per message, and it is reset if the call throws, so a later play retries.
					// The call is skipped when chatType is ba.GroupChat.
					try {
						if (message.h == false) {
							message.h = true;
							if (chatType != ba.GroupChat) {
								l.c().e(
										message.d(),
										message.f());
							}
						}
					} catch (Exception e) {
						message.h = false;
					}
					// When h() is false and the status icon is visible, the icon is hidden and
					// l.c().b is called with the message.
					if (!message.h()
							&& statusIcon != null
							&& statusIcon.getVisibility() == View.VISIBLE) {
						statusIcon.setVisibility(View.INVISIBLE);
						l.c().b(message);
					}
				}
			} catch (Exception e) {
				// A file that cannot be played frees its player and clears the playing marker.
				mediaPlayer.release();
				mediaPlayer = null;
				isPlaying = false;
				((ChatActivity) activity).text = null;
			}
		}
	}

	/**
	 * A running playback is always stopped first. When ChatActivity.text equals this message's
	 * f(), the click ends there, so a second click on the playing bubble works as a stop.
	 */
	@Override
	public void onClick(View v) {
	    String st = activity.getResources().getString(
				R.string.Is_download_voice_click_later);
	    if (isPlaying) {
			if (((ChatActivity) activity).text != null
					&& ((ChatActivity) activity).text.equals(message.f())) {
				currentPlayer.stopPlayback();
				return;
			}
			currentPlayer.stopPlayback();
		}
		
	    // For bb.SEND the file from voiceBody.a() is played without checking c; otherwise c
	    // decides what happens.
	    if (this.message.b == bb.SEND) {
			play(this.voiceBody.a());
		} else {
			// bc.SUCCESS plays the file; bc.INPROGRESS and bc.FAIL both show the
			// Is_download_voice_click_later text, and any other value does nothing.
			if (this.message.c == bc.SUCCESS) {
				// Plays only when the path names an existing regular file; otherwise a line is
				// written to standard error and nothing plays.
				File file = new File(this.voiceBody.a());
				if (file.exists() && file.isFile())
					play(this.voiceBody.a());
				else
					System.err.println("file not exist");

			} else if (this.message.c == bc.INPROGRESS) {
				new String();
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
			} else if (this.message.c == bc.FAIL) {
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
				
					// FAIL also starts a DeleteMessageTask, which notifies this player's adapter
					// once its background call returns.
					new DeleteMessageTask(this).execute();
			} 
		}
	}
    
}

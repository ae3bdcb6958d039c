/*
 * Wraps one MediaPlayer that plays a URL on the music stream. loadSource resets the player and
 * prepares it synchronously, the onPrepared callback starts playback, and onCompletion passes a
 * message with what = 0 to the given handler. pause, stop and loadSource must not be called after
 * release, since release sets player to null.
 */
package com.bridalia.common.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{
	public MediaPlayer player;
	public Handler handler;
	
	public AudioPlayer(Handler handler) {
		this.handler = handler;
		
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void pause() {
		player.pause();
	}

	public void stop() {
		player.stop();
	}
	
	public void loadSource(String url) {
		try {
			// reset returns a reused player to idle, so that a new data source can be set after an
			// earlier track.
			player.reset();
			player.setDataSource(url);
			player.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Message msg = new Message();
		msg.what = 0;
		// handleMessage is called directly rather than posted, so the handler code runs on the
		// thread that delivers the completion callback.
		if (handler != null)
			handler.handleMessage(msg);
	}
	
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
		Log.e("mediaPlayer", "onPrepared");
	}
}

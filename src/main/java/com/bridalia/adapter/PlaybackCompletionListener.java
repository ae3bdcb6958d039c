/*
 * When playback ends, releases the owner's MediaPlayer and clears that field before calling
 * stopPlayback, so stopPlayback skips its own stop and release on a player that is already freed.
 */
package com.bridalia.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayer owner;
	
	PlaybackCompletionListener(VoicePlayer player) {
		this.owner = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.mediaPlayer.release();
		owner.mediaPlayer = null;
		owner.stopPlayback();
	}
}

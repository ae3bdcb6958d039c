/*
 * Pauses the ring player when playback completes, printing and ignoring an IllegalStateException
 * thrown by a player in the wrong state.
 */
package com.bridalia.lianlian;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final CmdReceiver receiver;

	PlayerCompletionListener(CmdReceiver cmdReceiver) {
		receiver = cmdReceiver;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			mp.pause();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
}

/*
 * Logs MediaPlayer's what and extra codes as "what/extra" under the CmdReceiver tag.
 */
package com.bridalia.lianlian;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Sibling of PlayerCompletionListener. A ring that fails to play is logged and counted as handled,
 * so no completion call follows it.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final CmdReceiver receiver;

	PlayerErrorListener(CmdReceiver cmdReceiver) {
		receiver = cmdReceiver;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("CmdReceiver", "ring player error " + what + "/" + extra);
		return true;
	}
}

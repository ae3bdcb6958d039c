/*
 * Reads one extra of the broadcast and changes only the speakerphone setting.
 */
package com.bridalia.lianlian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Registered by ChatActivity for ACTION_HEADSET_PLUG. A plugged headset (state 1) turns the
 * speakerphone off, so voice messages play in the headset.
 */
class HeadsetPlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only a plug-in acts. Unplugging sends state 0, the same as the default for a missing
		// extra, and leaves the speakerphone as it is.
		if (intent.getIntExtra("state", 0) == 1) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setSpeakerphoneOn(false);
		}
	}
}

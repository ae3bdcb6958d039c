/*
 * Starts voice playback for ServiceInfoActivity. It loads the service's voice path, joined to the
 * server base, into audioPlayer. It then posts VoiceAnimationRunnable to run 50 ms later and check
 * whether playback has begun.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.util.ServerUrl;

class VoicePlayRunnable implements Runnable {

    VoicePlayRunnable(ServiceInfoActivity activity) {
        this.activity = activity;
    }

    final ServiceInfoActivity activity;

	@Override
	public void run() {
		// activity.service must already be set by ServiceInfoCallback, otherwise this call throws.
		activity.audioPlayer.loadSource(ServerUrl.of("http://www.app-host.example")
				+ activity.service.getVoice());
        activity.handler.postDelayed(new VoiceAnimationRunnable(this), 50L);
	}
}

/*
 * Second step of voice playback, posted by VoicePlayRunnable. If the player is already playing, it
 * switches the play icon to the speaker animation, starts it and closes the progress dialog.
 * Otherwise it does nothing.
 */
package com.bridalia.userorsetting;

import android.graphics.drawable.AnimationDrawable;

class VoiceAnimationRunnable implements Runnable {

    final VoicePlayRunnable runnable;

    VoiceAnimationRunnable(VoicePlayRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
	public void run() {

        if (runnable.activity.audioPlayer.player.isPlaying()) {
            runnable.activity.playIcon
                    .setImageResource(R.anim.ll_details_speaker_animation);
            // The cast relies on the resource set just above producing an AnimationDrawable.
            AnimationDrawable drawable = (AnimationDrawable) runnable.activity.playIcon
                    .getDrawable();
            drawable.start();

            runnable.activity.progressDialog.dismiss();
        }
    }
}

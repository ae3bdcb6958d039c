/*
 * Drives press-and-hold voice messages in ChatActivity from one touch gesture. A press checks
 * storage, takes the wake lock, stops VoicePlayer playback, shows the recording overlay and calls
 * voiceRecorder.a. Moving above the button switches the hint to release-to-cancel. On release, it
 * either calls voiceRecorder.a() or acts on the result of b().
 */
package com.bridalia.lianlian;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bridalia.adapter.VoicePlayer;
import com.bridalia.common.util.CommonUtils;

class VoiceRecordTouchListener implements View.OnTouchListener {
    private ChatActivity activity;

    VoiceRecordTouchListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        String tooShortTip;
        String failureTip;
        String errorTip;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without mounted external storage the press is refused, and returning false means
                // this listener gets no more events for the gesture.
                if (!CommonUtils.isExternalStorageMounted()) {
                    String noSdcardTip = activity.getResources().getString(R.string.send_voice_need_sdcard_support);
                    Toast.makeText(activity, noSdcardTip, Toast.LENGTH_SHORT).show();
                    return false;
                }

                try {
                    v.setPressed(true);
                    // The wake lock is held while recording. It is released on up, on cancel or
                    // when starting fails.
                    activity.wakeLock.acquire();

                    // Any VoicePlayer playback is stopped before recording starts.
                    if (VoicePlayer.isPlaying) {
                        VoicePlayer.currentPlayer.stopPlayback();
                    }

                    activity.voiceContainer.setVisibility(View.VISIBLE);
                    activity.voiceHint.setText(activity.getString(R.string.move_up_to_cancel));
                    // Colour 0 is fully transparent, which clears the warning background that the
                    // move case may have set.
                    activity.voiceHint.setBackgroundColor(0);
                    activity.voiceRecorder.a(null, activity.toUserId, activity.getApplicationContext());
                    // Returning true claims the gesture, so the MOVE and UP events come back to
                    // this listener.
                    return true;
                } catch (Exception ex) {
                    // A failure to start undoes the press: the pressed state, the wake lock, the
                    // recorder through a() and the overlay. A toast is then shown.
                    ex.printStackTrace();
                    v.setPressed(false);

                    if (activity.wakeLock.isHeld()) {
                        activity.wakeLock.release();
                    }

                    if (activity.voiceRecorder != null) {
                        activity.voiceRecorder.a();
                    }

                    activity.voiceContainer.setVisibility(View.INVISIBLE);

                    Toast.makeText(activity, R.string.recording_start_failed,
                            Toast.LENGTH_SHORT).show();
                    return false;
                }

            case MotionEvent.ACTION_MOVE:
                // getY is relative to this view, so a negative value means the finger is above its
                // top edge. For example, -40 shows the release-to-cancel hint on a highlighted
                // background, and moving back restores the normal hint.
                if (event.getY() < 0) {
                    activity.voiceHint.setText(activity.getString(R.string.release_to_cancel));
                    activity.voiceHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    activity.voiceHint.setText(activity.getString(R.string.move_up_to_cancel));
                    activity.voiceHint.setBackgroundColor(0);
                }

                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                activity.voiceContainer.setVisibility(View.INVISIBLE);

                // isHeld is checked first because releasing a wake lock that is not held throws.
                if (activity.wakeLock.isHeld()) {
                    activity.wakeLock.release();
                }

                // The same above-the-edge test as in MOVE decides the outcome: a release there
                // takes the a() path and sends nothing.
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    activity.voiceRecorder.a();
                } else {
                    // stop recording and send voice file
                    tooShortTip = activity.getResources().getString(R.string.recording_too_short);
                    failureTip = activity.getResources().getString(R.string.recording_failed);
                    errorTip = activity.getResources().getString(R.string.send_failure_please);

                    try {
                        // The int from b() picks the outcome. A positive value sends the file from
                        // d() and a(toUserId) with that number as text. -1011 shows the too-short
                        // toast, and zero or any other negative value shows the failure toast.
                        int length = activity.voiceRecorder.b();

                        if (length > 0) {
                            activity.sendVoice(activity.voiceRecorder.d(), activity.voiceRecorder.a(activity.toUserId), Integer.toString(length), false);
                        } else if (length == -1011) {
                            Toast.makeText(activity.getApplicationContext(), tooShortTip, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity.getApplicationContext(), failureTip, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        // An exception while finishing shows the send-failure toast instead.
                        ex.printStackTrace();
                        Toast.makeText(activity, errorTip, Toast.LENGTH_SHORT).show();
                    }
                }

                return true;
            default:
                // Any other action, such as cancel, hides the overlay, releases the wake lock and
                // returns false without sending.
                activity.voiceContainer.setVisibility(View.INVISIBLE);

                if (activity.wakeLock.isHeld()) {
                    activity.wakeLock.release();
                }

                if (activity.voiceRecorder != null) {
                    activity.voiceRecorder.a();
                }

                return false;
        }

    }
}

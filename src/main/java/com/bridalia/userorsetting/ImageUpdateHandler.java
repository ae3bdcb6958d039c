/*
 * Handler for ServiceInfoActivity. A message whose what is 0 sets the play icon to the
 * ll_details_speaker_3 drawable, and other codes are ignored.
 */
package com.bridalia.userorsetting;

import android.os.Handler;
import android.os.Message;

class ImageUpdateHandler extends Handler {

    ImageUpdateHandler(ServiceInfoActivity activity){
        this.activity = activity;
    }

	final ServiceInfoActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.playIcon.setImageResource(R.drawable.ll_details_speaker_3);
			break;

		default:
			break;
		}

	}

}

/*
 * Receives the photo message for CameraActivity. It shows a toast first for every message. Then,
 * only when the message carries an object and fromLocal is set, it returns RESULT_OK with a
 * boolean camera-facing extra and closes the activity.
 */
package com.bridalia.userorsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class PhotoResultHandler extends Handler {

    PhotoResultHandler(CameraActivity activity) {
        this.activity = activity;
    }

	final CameraActivity activity;

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity.getApplicationContext(),
				"拍照成功", Toast.LENGTH_SHORT).show();

		if (msg.obj != null && activity.fromLocal) {
			Intent intent = new Intent();

			// The extra is true only when cameraFacing is 1; any other value, such as 0, gives
			// false.
			if (activity.cameraFacing == 1) {
				intent.putExtra("yt.intent.params1", true);
			} else {
				intent.putExtra("yt.intent.params1", false);
			}

			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();

		} else {
			// Otherwise only a log line is written, and the activity stays open.
			Log.i("camera", "拍照失败");
		}
	}
}

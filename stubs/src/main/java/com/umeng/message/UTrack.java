// Stand-in for the Umeng push SDK (com.umeng.message.UTrack), which no registry here serves.
// Plain: nothing is reported.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Push statistics, dropped in this build. */
public class UTrack {
	private static UTrack instance;

	private UTrack() {
	}

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(UMessage message) {
	}
}

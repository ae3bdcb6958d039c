/*
 * Reports to the Umeng analytics agent how long a message took, tagged with whether c equals
 * SUCCESS.
 */
package com.bridalia.adapter;

import com.easemob.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class MessageReportRunnable implements Runnable {
	final MessageAdapter adapter;
	final long startTime;
	final EMMessage message;

	MessageReportRunnable(MessageAdapter adapter, long startTime,
			EMMessage message) {
		this.adapter = adapter;
		this.startTime = startTime;
		this.message = message;
	}

	@Override
	public void run() {
		// startTime comes from System.currentTimeMillis, so endtime is elapsed milliseconds; the
		// int casts hold up to about 24 days.
		long endtime = System.currentTimeMillis() - startTime;
		Map<String, String> map = new HashMap<String, String>();
		// Any value of c other than SUCCESS is reported as failure.
		if (message.c == com.easemob.chat.bc.SUCCESS) {
			map.put("status", "success");
		} else {
			map.put("status", "failure");
		}
		// Location shares the text_msg event. Each listed type logs both a value event with the
		// status map and a duration event. Types not listed, such as FILE, send nothing.
		switch (message.a()) {
		case LOCATION:
		case TXT:
			MobclickAgent.onEventValue(this.adapter.activity, "text_msg", map,
					(int) endtime);
			MobclickAgent.onEventDuration(this.adapter.activity, "text_msg",
					(int) endtime);
			break;
		case IMAGE:
			MobclickAgent.onEventValue(this.adapter.activity, "img_msg", map,
					(int) endtime);
			MobclickAgent.onEventDuration(this.adapter.activity, "img_msg",
					(int) endtime);
			break;
		case VOICE:
			MobclickAgent.onEventValue(this.adapter.activity, "voice_msg", map,
					(int) endtime);
			MobclickAgent.onEventDuration(this.adapter.activity, "voice_msg",
					(int) endtime);
			break;
		case VIDEO:
			MobclickAgent.onEventValue(this.adapter.activity, "video_msg", map,
					(int) endtime);
			MobclickAgent.onEventDuration(this.adapter.activity, "video_msg",
					(int) endtime);
		}
	}
}

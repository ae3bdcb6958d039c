// Stand-in for the Umeng push SDK (com.umeng.message.UmengBaseIntentService), which no registry
// here serves: the service base that hands each push message to onMessage.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push messages as intents (the message JSON in extra "body") on a worker thread and
 * hands each to onMessage.
 */
public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	protected void onMessage(Context context, Intent intent) {
	}
}

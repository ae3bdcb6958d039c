// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent), which no registry here serves.
// Plain: enabling registers nothing with any push server.
package com.umeng.message;

import android.content.Context;

/** Push settings; no device is registered, so no push ever arrives. */
public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;
	private Class<?> pushIntentServiceClass;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		pushIntentServiceClass = serviceClass;
	}
}

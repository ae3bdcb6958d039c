// Stand-in for the Umeng push SDK (com.umeng.message.UmengRegistrar), which no registry here
// serves. Plain: the device is never registered.
package com.umeng.message;

import android.content.Context;

/** The device's push registration id: empty, as before any registration. */
public class UmengRegistrar {

	private UmengRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}
}

// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), which no registry here
// serves. Plain: there is no update server, so a check never finds a newer version, shows no
// dialog and never calls the dialog listener.
package com.umeng.update;

import android.content.Context;

/** Update check settings and the check itself, which always finds the installed version current. */
public class UmengUpdateAgent {
	private static String channel;
	private static boolean updateOnlyWifi = true;
	private static UmengDialogButtonListener dialogListener;

	private UmengUpdateAgent() {
	}

	public static void setChannel(String channel) {
		UmengUpdateAgent.channel = channel;
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		UmengUpdateAgent.updateOnlyWifi = updateOnlyWifi;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	/** Puts the settings back to their defaults. */
	public static void setDefault() {
		channel = null;
		updateOnlyWifi = true;
		dialogListener = null;
	}

	/** Checks for a newer version: none is ever found, so no dialog shows. */
	public static void update(Context context) {
	}
}

/*
 * A TipOverlayDialog that differs only in its tip, open_alert_tip; layout and closing come from
 * the base class.
 */
package com.bridalia.common.view;

import android.content.Context;

/**
 * The overlay the main screen shows once after a login the server marks as the first: how the app
 * is used. A tap anywhere closes it.
 */
public class ListenerOpenAlert extends TipOverlayDialog {

	public ListenerOpenAlert(Context context, int theme) {
		super(context, theme, R.string.open_alert_tip);
	}
}

/*
 * A TipOverlayDialog that differs only in its tip text, share_first_tip; layout and closing come
 * from the base class.
 */
package com.bridalia.common.view;

import android.content.Context;

/**
 * The overlay the main screen shows when it opens on its second tab after a first shared order:
 * a tip to share the app with friends. A tap anywhere closes it.
 */
public class ListenerShareFirst extends TipOverlayDialog {

	public ListenerShareFirst(Context context, int theme) {
		super(context, theme, R.string.share_first_tip);
	}
}

/*
 * The constructor inflates dialog_tip_overlay, stretches the window to full screen, sets the tip
 * from a string resource, and makes both the root and the OK button dismiss it. Subclasses pass
 * only the tip.
 */
package com.bridalia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A full-screen overlay holding one tip and an OK button; a tap anywhere on it closes it.
 */
class TipOverlayDialog extends Dialog {

	TipOverlayDialog(Context context, int theme, int tipRes) {
		super(context, theme);
		setContentView(R.layout.dialog_tip_overlay);
		// A full-screen window lets the root view, and so its click, cover the whole screen.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((TextView) findViewById(R.id.tip_overlay_text)).setText(tipRes);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		// Children that are not clickable pass taps up to the root; the OK button handles its own
		// clicks, so it gets the same listener.
		findViewById(R.id.tip_overlay_root).setOnClickListener(close);
		findViewById(R.id.tip_overlay_ok).setOnClickListener(close);
	}
}

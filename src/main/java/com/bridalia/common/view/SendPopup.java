/*
 * The form is chosen by the listener's class name, and every row in it is wired to that listener.
 * The owner window's alpha drops in showAtLocation and returns to 1 in dismiss.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The chat's drop-down popup, in one of two forms. For the chat menu's listener
 * (ChatMenuClickListener) it offers consult, rate and complain (ids consult, refresh, issues);
 * for any other listener (the order listener) it offers ordering again and complaining
 * (tv_send_service_request, tv_report_issue). Every row's click goes to the listener, which
 * dismisses the popup. While it shows, the owner screen is dimmed.
 */
public class SendPopup extends PopupWindow {
	/**
	 * Owner window alpha while the popup shows.
	 */
	private static final float DIM = 0.7f;
	private final Activity owner;

	public SendPopup(Context context, View.OnClickListener listener, Activity owner) {
		super(context);
		this.owner = owner;
		// Compares the simple class name as text. A renamed or anonymous listener class has a
		// different name and gets the order form.
		boolean menu = "ChatMenuClickListener".equals(listener.getClass().getSimpleName());
		View content = LayoutInflater.from(context).inflate(
				menu ? R.layout.pop_chat_menu : R.layout.pop_order, null);
		// Each id must exist in the chosen layout, or findViewById returns null and the loop
		// throws.
		int[] rows = menu ? new int[] { R.id.consult, R.id.refresh, R.id.issues }
				: new int[] { R.id.tv_send_service_request, R.id.tv_report_issue };
		for (int id : rows) {
			content.findViewById(id).setOnClickListener(listener);
		}
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Only this show method dims the owner.
		setOwnerAlpha(DIM);
	}

	@Override
	public void dismiss() {
		// PopupWindow routes outside taps and the back key through dismiss, so every close
		// restores alpha 1.
		super.dismiss();
		setOwnerAlpha(1f);
	}

	private void setOwnerAlpha(float alpha) {
		// Changing the returned attributes has no effect until setAttributes is called with them.
		WindowManager.LayoutParams params = owner.getWindow().getAttributes();
		params.alpha = alpha;
		owner.getWindow().setAttributes(params);
	}
}

/*
 * A modal two-button dialog with no title bar. setTexts stores the texts, and they are applied
 * only when show inflates the layout. Each button click is routed by view id to the matching
 * listener method. onClick itself does not dismiss the dialog.
 */
package com.bridalia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private ConfirmDialogListener listener;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Empty defaults let show set text even if setTexts was never called.
	 */
	private String title = "";
	private String positiveText = "";
	private String negativeText = "";

	public ConfirmDialog(Context context, ConfirmDialogListener listener,
			int theme) {
		super(context, theme);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.listener = listener;
		setCancelable(false);
		// requestWindowFeature must run before any content view is set, which is why it is here
		// and the layout is set only in show.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setTexts(String title, String positiveText, String negativeText) {
		this.title = title;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.widget_confirm_dialog_positive:
			listener.onPositiveClick();
			break;
		case R.id.widget_confirm_dialog_negative:
			listener.onNegativeClick();
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		super.show();
		// The layout is inflated again on each show, so texts changed with setTexts between shows
		// take effect.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.widget_confirm_dialog, null);
		setContentView(layout);
		TextView positiveBtn = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_positive);
		TextView titleView = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_title);
		TextView negativeBtn = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_negative);
		titleView.setText(title);
		positiveBtn.setText(positiveText);
		negativeBtn.setText(negativeText);
		positiveBtn.setOnClickListener(this);
		negativeBtn.setOnClickListener(this);
	}
}

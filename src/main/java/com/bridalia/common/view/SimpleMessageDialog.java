/*
 * A modal, title-less dialog that reuses the confirm dialog layout. show inflates it fresh and
 * wires both buttons to onClick. onClick dismisses the dialog for either button and calls the
 * listener's onConfirm for one of them.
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

public class SimpleMessageDialog extends Dialog implements View.OnClickListener {
	private SimpleDialogListener listener;
	private Context context;
	private LayoutInflater inflater;
	private String title = "";
	private String message = "";
	private String buttonText = "";

	public SimpleMessageDialog(Context context, SimpleDialogListener listener,
			int theme) {
		super(context, theme);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.listener = listener;
		// Not cancelable, so a back press doesn't close it; only the buttons do.
		setCancelable(false);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.widget_confirm_dialog_positive:
			dismiss();
			break;
		case R.id.widget_confirm_dialog_negative:
			// The listener runs before dismiss, while the dialog is still showing.
			listener.onConfirm();
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		super.show();
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.widget_confirm_dialog, null);
		setContentView(layout);
		TextView positiveBtn = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_positive);
		TextView titleView = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_title);
		
		TextView negativeBtn = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_negative);
		positiveBtn.setOnClickListener(this);
		negativeBtn.setOnClickListener(this);
	}
}

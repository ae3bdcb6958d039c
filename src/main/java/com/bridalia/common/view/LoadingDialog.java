/*
 * A non-cancelable progress dialog that replaces the standard spinner content with its own layout.
 * show first shows the dialog, then inflates the layout, starts ImageAnimator on the logo image
 * and sets the message. The message defaults to the loading_content string and can be changed with
 * setLoadingMessage before show.
 */
package com.bridalia.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.common.R;
import com.bridalia.common.util.ImageAnimator;

public class LoadingDialog extends ProgressDialog {
	private Context context;
	private LayoutInflater inflater;
	private String message = "";

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setLoadingMessage(this.context.getString(R.string.loading_content));
		setIndeterminate(true);
		setCancelable(false);
	}

	public void setLoadingMessage(String message) {
		this.message = message;
	}

	@Override
	public void show() {
		super.show();
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.widget_loading, null);
		setContentView(layout);
		ImageView imgView = (ImageView) layout.findViewById(R.id.loading_logo);
		ImageAnimator.start(imgView);
		TextView textView = (TextView) layout.findViewById(R.id.loading_message);
		textView.setText(message);
	}
}

/*
 * A modal, title-less dialog that asks for a nickname. show inflates the layout, fills in the
 * stored texts and keeps a reference to the input field. The positive button passes the trimmed
 * input to the listener, and the negative button calls onCancel. Blank input is rejected with a
 * toast, and the dialog stays open.
 */
package com.bridalia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalia.common.R;

public class NicknameDialog extends Dialog implements View.OnClickListener {
	private NicknameDialogListener listener;
	private Context context;
	private LayoutInflater inflater;
	private String title = "";
	private String positiveText = "";
	private String negativeText = "";
	/**
	 * Set only in show, so onClick depends on show having run; it is replaced each time show
	 * inflates a new layout.
	 */
	private EditText nicknameInput;

	public NicknameDialog(Context context, NicknameDialogListener listener,
			int theme) {
		super(context, theme);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.listener = listener;
		setCancelable(false);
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
		// The button ids share their names with the confirm dialog layout.
		case R.id.widget_confirm_dialog_positive:
			// Trimming first means input of only spaces counts as empty.
			String nickname = nicknameInput.getText().toString().trim();
			if(TextUtils.isEmpty(nickname)){
				Toast.makeText(context, "请输入昵称", Toast.LENGTH_LONG).show();
				return;
			}
			// The dialog is not dismissed here.
			listener.onConfirm(nickname);
			break;
		case R.id.widget_confirm_dialog_negative:
			listener.onCancel();
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		super.show();
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.widget_nickname_dialog, null);
		setContentView(layout);
		TextView positiveBtn = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_positive);
		TextView titleView = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_title);
		TextView negativeBtn = (TextView) layout
				.findViewById(R.id.widget_confirm_dialog_negative);
		nicknameInput = (EditText) layout
				.findViewById(R.id.widget_nickname_dialog_input);
		titleView.setText(title);
		positiveBtn.setText(positiveText);
		negativeBtn.setText(negativeText);
		positiveBtn.setOnClickListener(this);
		negativeBtn.setOnClickListener(this);
	}
}

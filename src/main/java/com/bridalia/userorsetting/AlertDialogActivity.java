/*
 * initView inflates the dialog layout and binds its views. initData then fills them from the
 * launching intent, leaving the layout's own text wherever an extra is missing. The buttons reach
 * onViewClick through the @OnClick binding, and only OK sets a result.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.lianlian.R;

/**
 * A confirm dialog shown as an activity. Extras: "msg", "title", "titleIsCancel" (hides the
 * title), "cancel" (shows the cancel button) and "position" (a chat row, -1 when absent). OK
 * returns RESULT_OK with "position"; cancel or back returns nothing.
 */
public class AlertDialogActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView titleText;

	@ViewInject(R.id.alert_message)
	private TextView messageText;

	@ViewInject(R.id.btn_cancel)
	private TextView cancelButton;

	private int position;

	@Override
	protected void initView() {
		setContentView(R.layout.alert_dialog);
		ViewUtils.inject(this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String msg = intent.getStringExtra("msg");
		String title = intent.getStringExtra("title");
		// -1 is returned unchanged with OK when no row was given, so the caller must check for it.
		position = intent.getIntExtra("position", -1);
		if (msg != null)
			messageText.setText(msg);
		if (title != null)
			titleText.setText(title);
		if (intent.getBooleanExtra("titleIsCancel", false))
			titleText.setVisibility(View.GONE);
		// The cancel button is only made visible here, when the extra is true.
		if (intent.getBooleanExtra("cancel", false))
			cancelButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
	}

	@OnClick({ R.id.btn_ok, R.id.btn_cancel })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			setResult(RESULT_OK, new Intent().putExtra("position", position));
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

}

/*
 * Holds SettingActivity and a progress dialog. a() clears Tapplication.loggedIn, then posts
 * LogoutFinishRunnable to the UI thread, which dismisses the dialog and finishes the activity. The
 * two-argument a and b do nothing.
 */
package com.bridalia.userorsetting;

import android.app.ProgressDialog;

import com.bridalia.common.base.Tapplication;

class LogoutCallback implements com.easemob.a_2 {


	final SettingActivity activity;
	final ProgressDialog dialog;
	LogoutCallback(SettingActivity activity,
				   ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	// 退出成功：清除登录标识并在主线程关闭页面
	@Override
	public void a() {
        Tapplication.loggedIn = false;
		// The dialog and the activity are touched only inside the runnable, so that work runs on
		// the UI thread.
		activity.runOnUiThread(new LogoutFinishRunnable(this));
	}
	@Override
	public void a(int value, String text) {

	}
	@Override
	public void b(int value, String text) {

	}
}

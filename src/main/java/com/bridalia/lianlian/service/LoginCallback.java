/*
 * Callback passed to l.c().a(...) from LoginServiceActivity.onActivityResult. Its a() method
 * stores the credentials in Tapplication, calls l.c().r(), then opens ChatServiceActivity with the
 * image and price extras and finishes the login screen. The a(int, String) method posts
 * LoginKickedRunnable instead. Both act only while loggingIn is still set, so a cancelled dialog
 * stops them.
 */
package com.bridalia.lianlian.service;

import android.app.ProgressDialog;
import android.content.Intent;

import com.easemob.a_2;
import com.easemob.chat.l;
import com.bridalia.common.base.Tapplication;

class LoginCallback implements a_2 {
    final LoginServiceActivity activity;
    final ProgressDialog dialog;

    LoginCallback(final LoginServiceActivity loginServiceActivity, final ProgressDialog progressDialog) {
        activity = loginServiceActivity;
        dialog = progressDialog;
    }

    @Override
    public void a() {
        if (activity.loggingIn) {
            Tapplication.getInstance().setUserName(activity.userName);
            Tapplication.getInstance().setPassword(activity.password);

            try {
                l.c().r();
            } catch (Exception e) {
                e.printStackTrace();

                // A throwing l.c().r() posts LoginFailedRunnable to the UI thread and returns
                // before the chat opens.
                activity.runOnUiThread(new LoginFailedRunnable(this));

                return;
            }

            if (!activity.isFinishing()) {
                dialog.dismiss();
            }

            activity.startActivity(new Intent(activity, ChatServiceActivity.class)
                    .putExtra("userId", "customers")
                    .putExtra("image", activity.image)
                    .putExtra("price", activity.price));
            activity.finish();
        }
    }

    @Override
    public void b(int i, String s) {

    }

    @Override
    public void a(int code, String message) {
        if (activity.loggingIn) {
            activity.runOnUiThread(new LoginKickedRunnable(this, message));
        }
    }
}

/*
 * Background task that LoginServiceActivity starts on a new thread when a stored account exists.
 * It calls l.c().r() off the UI thread and posts ConnectFailedRunnable or ConnectSuccessRunnable
 * back to the UI thread.
 */
package com.bridalia.lianlian.service;

import android.app.ProgressDialog;

import com.easemob.chat.l;

class ConnectRunnable implements Runnable {
    /**
     * Package-private so that the posted runnables can reach the activity and dialog through their
     * parent.
     */
    final LoginServiceActivity activity;
    final ProgressDialog dialog;

    ConnectRunnable(final LoginServiceActivity loginServiceActivity, final ProgressDialog progressDialog) {
        activity = loginServiceActivity;
        dialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            l.c().r();
        } catch (Exception e) {
            e.printStackTrace();

            activity.runOnUiThread(new ConnectFailedRunnable(this));

            // Returning here keeps a failure from also posting the success runnable.
            return;
        }

        activity.runOnUiThread(new ConnectSuccessRunnable(this));
    }
}

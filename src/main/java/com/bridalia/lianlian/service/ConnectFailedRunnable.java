/*
 * Runs on the UI thread after ConnectRunnable's l.c().r() call throws: it dismisses the progress
 * dialog, logs out through Tapplication with a null argument and shows a long failure toast.
 */
package com.bridalia.lianlian.service;

import android.widget.Toast;

import com.bridalia.common.base.Tapplication;
import com.bridalia.lianlian.R;

class ConnectFailedRunnable implements Runnable {
    private final ConnectRunnable parent;

    ConnectFailedRunnable(final ConnectRunnable connectRunnable) {
        parent = connectRunnable;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        Tapplication.getInstance().logout(null);
        Toast.makeText(parent.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
    }
}

/*
 * Posted to the UI thread by LoginCallback when l.c().r() throws: it dismisses the login dialog,
 * logs out through Tapplication with null and shows a long login_failure_failed toast.
 */
package com.bridalia.lianlian.service;

import android.widget.Toast;

import com.bridalia.common.base.Tapplication;
import com.bridalia.lianlian.R;

class LoginFailedRunnable implements Runnable {
    private final LoginCallback parent;

    LoginFailedRunnable(final LoginCallback loginCallback) {
        parent = loginCallback;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        Tapplication.getInstance().logout(null);

        Toast.makeText(parent.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
    }
}

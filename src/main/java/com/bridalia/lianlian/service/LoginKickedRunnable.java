/*
 * Runs on the UI thread for LoginCallback's a(int, String) callback: it dismisses the login
 * dialog, opens LianLianMainActivity and shows a short toast.
 */
package com.bridalia.lianlian.service;

import android.content.Intent;
import android.widget.Toast;

import com.bridalia.lianlian.LianLianMainActivity;
import com.bridalia.lianlian.R;

class LoginKickedRunnable implements Runnable {
    private final LoginCallback parent;
    private final String message;

    LoginKickedRunnable(final LoginCallback loginCallback, final String message) {
        parent = loginCallback;
        this.message = message;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();

        final Intent intent = new Intent();
        intent.setClass(parent.activity.getApplication(), LianLianMainActivity.class);
        parent.activity.startActivity(intent);

        // The message is appended to the Logon_failure text with no separator, so a null message
        // shows as the text null.
        Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getResources().getString(R.string.Logon_failure) + message, Toast.LENGTH_SHORT).show();
    }

}

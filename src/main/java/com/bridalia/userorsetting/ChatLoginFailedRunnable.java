package com.bridalia.userorsetting;

import android.widget.Toast;

import com.bridalia.common.base.Tapplication;

/**
 * Runs on the UI thread after a loading failure. It closes the dialog, logs out with no callback
 * and shows a long toast.
 */
class ChatLoginFailedRunnable implements Runnable{

    final ChatLoginListener loginCallback;

    ChatLoginFailedRunnable(ChatLoginListener loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        loginCallback.progressDialog.dismiss();
        Tapplication.getInstance().logout(null);
        Toast.makeText(loginCallback.loginActivity.getApplicationContext(),
                R.string.load_contacts_failed, Toast.LENGTH_LONG).show();
    }
}

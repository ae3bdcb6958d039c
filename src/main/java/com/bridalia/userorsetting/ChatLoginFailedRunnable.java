package com.bridalia.userorsetting;

import android.widget.Toast;

import com.bridalia.common.base.Tapplication;

/**
 * Runs on the UI thread after a loading failure. It closes the dialog, passes null to setCallback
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
        Tapplication.getInstance().setCallback((com.easemob.a_2) null);
        Toast.makeText(loginCallback.loginActivity.getApplicationContext(),
                R.string.load_contacts_failed, Toast.LENGTH_LONG).show();
    }
}

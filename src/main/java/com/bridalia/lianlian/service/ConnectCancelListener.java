package com.bridalia.lianlian.service;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class ConnectCancelListener implements OnCancelListener {
    private final LoginServiceActivity activity;

    ConnectCancelListener(final LoginServiceActivity loginServiceActivity) {
        activity = loginServiceActivity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Only clears loggingIn. ConnectRunnable still finishes and posts its outcome, and a
        // success then opens no chat.
        activity.loggingIn = false;
    }
}

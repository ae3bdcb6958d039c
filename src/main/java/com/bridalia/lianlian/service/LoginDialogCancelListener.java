/*
 * Cancel listener of the dialog from onActivityResult. Clearing loggingIn makes LoginCallback skip
 * storing credentials and opening the chat when its callbacks arrive.
 */
package com.bridalia.lianlian.service;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class LoginDialogCancelListener implements OnCancelListener {
    private final LoginServiceActivity activity;

    LoginDialogCancelListener(final LoginServiceActivity loginServiceActivity) {
        activity = loginServiceActivity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        activity.loggingIn = false;
    }

}

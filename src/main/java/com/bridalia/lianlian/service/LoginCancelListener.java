/*
 * Cancel listener of the dialog shown while onCreate sets up a new account. It only clears
 * loggingIn, and LoginTask still finishes and opens AlertDialogActivity.
 */
package com.bridalia.lianlian.service;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class LoginCancelListener implements OnCancelListener {
    private final LoginServiceActivity activity;

    LoginCancelListener(final LoginServiceActivity loginServiceActivity) {
        activity = loginServiceActivity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        activity.loggingIn = false;
    }
}

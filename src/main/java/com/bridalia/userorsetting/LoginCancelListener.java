/*
 * Clears loginActivity.loggingIn when the dialog it is set on is cancelled, so ChatLoginListener
 * then ignores the chat login reply.
 */
package com.bridalia.userorsetting;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {

    final LoginActivity loginActivity;

    LoginCancelListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        loginActivity.loggingIn = false;
    }
}

/*
 * Posted by ChatLoginListener on failure. It closes the dialog and shows the Login_failed string
 * followed directly by the error text, with no separator.
 */
package com.bridalia.userorsetting;

class LoginErrorRunnable implements Runnable {

    final ChatLoginListener loginCallback;
    final String errorText;

    LoginErrorRunnable(ChatLoginListener loginCallback, String errorText) {
        this.loginCallback = loginCallback;
        this.errorText = errorText;
    }

    @Override
    public void run() {
        loginCallback.progressDialog.dismiss();
        loginCallback.loginActivity.showToast(loginCallback.loginActivity.getString(R.string.Login_failed) + errorText);
    }
}

/*
 * Posted to the UI thread by ChatLoginListener to show a success toast before the main page opens.
 */
package com.bridalia.userorsetting;

class LoginSuccessRunnable implements Runnable {

    final ChatLoginListener loginCallback;

    LoginSuccessRunnable(ChatLoginListener loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        loginCallback.loginActivity.showToast("登陆成功");
    }
}

/*
 * Final logout step, run on the UI thread by LogoutCallback. It dismisses that callback's progress
 * dialog, then finishes SettingActivity.
 */
package com.bridalia.userorsetting;

class LogoutFinishRunnable implements Runnable {

    final LogoutCallback owner;

    LogoutFinishRunnable(LogoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        owner.activity.finish();
    }
}

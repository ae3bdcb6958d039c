/*
 * Waits 1.5 seconds, then hands WecomeActivity's handler a Message with arg1 = 1, which
 * WelcomeHandler turns into opening MainActivity.
 */
package com.bridalia.lianlian;

import android.os.Message;

class SplashThread extends Thread {
    final WecomeActivity activity;

    SplashThread(WecomeActivity activity) {
        this.activity = activity;
    }

    @Override
        public void run() {
            try {
                Thread.sleep(1500);
                Message msg = new Message();
                msg.arg1 = 1;
                activity.handler.handleMessage(msg);
            } catch (InterruptedException e) {
                // An interrupt skips the message, so no screen change follows.
                e.printStackTrace();
            }
        }
}

/*
 * When a message has arg1 = 1, opens MainActivity and finishes WecomeActivity through
 * startActivityAndFinish; any other message is ignored.
 */
package com.bridalia.lianlian;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    final WecomeActivity activity;

    WelcomeHandler(WecomeActivity activity) {
        this.activity = activity;
    }

    @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                activity.startActivityAndFinish(MainActivity.class);
            }
        }
}

package com.bridalia.lianlian.service;

import android.content.Intent;


class ConnectSuccessRunnable implements Runnable {
    private final ConnectRunnable parent;

    ConnectSuccessRunnable(final ConnectRunnable connectRunnable) {
        parent = connectRunnable;
    }

    @Override
    public void run() {
        // The dialog may already be gone if the user cancelled it, so it is dismissed only while
        // it shows. A cancelled connect opens no chat.
        if (parent.dialog != null && parent.dialog.isShowing()) {
            parent.dialog.dismiss();
        }
        if (!parent.activity.loggingIn) {
            return;
        }

        // Opens the chat with the fixed user id "customers" and forwards image and price from the
        // starting intent. The finish makes Back skip this screen.
        parent.activity.startActivity(new Intent(parent.activity, ChatServiceActivity.class)
                .putExtra("userId", "customers")
                .putExtra("image", parent.activity.image)
                .putExtra("price", parent.activity.price));
        parent.activity.finish();
    }
}

package com.bridalia.lianlian;

import android.view.View;

class ConnectionErrorRunnable implements Runnable {
    final ConnectionStateListener owner;
    final int error;
    final String text;

    ConnectionErrorRunnable(ConnectionStateListener owner, int error, String text) {
        this.owner = owner;
        this.error = error;
        this.text = text;
    }

    @Override
        public void run() {
            // -1023 opens the user-removed dialog and -1014 the conflict dialog. Any other code
            // shows the text on the conversations tab's error item, once that tab exists.
            if (error == -1023) {
                owner.activity.showAccountRemovedDialog();
            } else if (error == -1014) {
                owner.activity.showConflictDialog();
            } else if (owner.activity.newsFragment != null) {
                owner.activity.newsFragment.errorText.setText(text);
                owner.activity.newsFragment.errorItem.setVisibility(View.VISIBLE);
            }
        }
}

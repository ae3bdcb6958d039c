package com.bridalia.lianlian;

class ConnectionErrorRunnable implements Runnable {
    final ConnectionStateListener owner;
    final int error;

    ConnectionErrorRunnable(ConnectionStateListener owner, int error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
        public void run() {
            // -1023 opens the user-removed dialog and -1014 the conflict dialog. Any other code
            // does nothing.
            if (error == -1023) {
                owner.activity.showAccountRemovedDialog();
            } else if (error == -1014) {
                owner.activity.showConflictDialog();
            }
        }
}

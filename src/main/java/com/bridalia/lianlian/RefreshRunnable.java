/*
 * When run, calls LianLianMainActivity.getNewFriendsCount and does nothing else.
 */
package com.bridalia.lianlian;

class RefreshRunnable implements Runnable {
    final LianLianMainActivity activity;

    RefreshRunnable(
            LianLianMainActivity activity) {
        this.activity = activity;
    }

    @Override
        public void run() {
            activity.getNewFriendsCount();
        }
    }

package com.bridalia.lianlian;

import android.view.View;

class ClearErrorRunnable implements Runnable {
    final ConnectionStateListener owner;

    ClearErrorRunnable(ConnectionStateListener owner) {
        this.owner = owner;
    }

    @Override
         public void run() {
             // newsFragment may not exist yet. In that case there is nothing to hide.
             if (owner.activity.newsFragment != null) {
             owner.activity.newsFragment.errorItem
                     .setVisibility(View.GONE);
                 }
        }
    }

/*
 * Moves b_2's callbacks onto LianLianMainActivity's UI thread. a() hides the error row through
 * ClearErrorRunnable, and a(int) hands the code to ConnectionErrorRunnable along with a message
 * chosen by the network state.
 */
package com.bridalia.lianlian;

import com.bridalia.common.util.NetworkUtil;
import com.easemob.b_2;

class ConnectionStateListener implements b_2 {

    final LianLianMainActivity activity;

    ConnectionStateListener(
            LianLianMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.runOnUiThread(new ClearErrorRunnable(this));
    }

    @Override
    public void a(int error) {
        // Both tips are looked up on the calling thread before the runnable is posted.
        final String serverTip = activity.getResources().getString(
                R.string.can_not_connect_chat_server_connection);
        final String networkTip = activity.getResources().getString(
                R.string.the_current_network);
        // The code goes to ConnectionErrorRunnable, which picks the dialog, or else shows the
        // text that fits the network.
        activity.runOnUiThread(new ConnectionErrorRunnable(this, error,
                NetworkUtil.isNetworkAvailable(activity) ? serverTip : networkTip));
    }
}

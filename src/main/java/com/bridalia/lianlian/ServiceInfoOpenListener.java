/*
 * When its finish callback fires, it opens ServiceInfoActivity for the chat partner, passing
 * targetUserId without its "lianlian" prefix.
 */
package com.bridalia.lianlian;

import android.content.Intent;

import com.bridalia.adapter.OnFinishListener;
import com.bridalia.userorsetting.ServiceInfoActivity;

class ServiceInfoOpenListener implements OnFinishListener {
    private ChatActivity activity;

    ServiceInfoOpenListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public void onFinish() {
        // A null or empty id skips the screen rather than reaching the split below, which also
        // needs text after "lianlian".
        if (activity.targetUserId == null || "".equals(activity.targetUserId)) {
            return;
        }

        Intent intent = new Intent(activity, ServiceInfoActivity.class);
        String targetUserIdNoPrefix = activity.targetUserId.split("lianlian")[1];
        intent.putExtra("service", targetUserIdNoPrefix);
        activity.startActivity(intent);
    }
}

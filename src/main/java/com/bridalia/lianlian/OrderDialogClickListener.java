/*
 * Handles the two actions of ChatActivity's order popup: sending a service request and reporting
 * an issue. Both take the target id by splitting targetUserId on "lianlian", and both close the
 * popup.
 */
package com.bridalia.lianlian;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.data.user.UserManager;
import com.bridalia.userorsetting.IssuesActivity;
import com.bridalia.userorsetting.RechargeActivity;

class OrderDialogClickListener implements View.OnClickListener {
    private ChatActivity activity;

    OrderDialogClickListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_service_request:
                String balance = UserManager.getInstance().getBalance();
                // Only the exact string "0" sends the user to recharge. A balance such as "0.00",
                // or null, goes on to fetchUser.
                if ("0".equals(balance)) {
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    activity.startActivity(intent);
                } else {
                    // targetUserId must contain "lianlian" with text after it. For example,
                    // "lianlian42" splits into "" and "42" and gives "42"; without the prefix,
                    // index 1 throws.
                    String targetUserIdNoPrefix = activity.targetUserId.split("lianlian")[1];
                    activity.fetchUser(targetUserIdNoPrefix, 0);
                }

                activity.popupWindow.dismiss();
                break;
            case R.id.tv_report_issue:
                activity.popupWindow.dismiss();

                Intent intent = new Intent(activity, IssuesActivity.class);

                String targetUserIdNoPrefix = activity.targetUserId.split("lianlian")[1];
                intent.putExtra("service_issues", targetUserIdNoPrefix);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

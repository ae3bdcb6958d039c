/*
 * Receives the result of a user lookup for ChatActivity. On success it parses the first response
 * string, opens ServiceInfoActivity for that user's id and may close the chat. Both success and
 * error dismiss the progress dialog.
 */
package com.bridalia.lianlian;

import android.content.Intent;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.PullUser;
import com.bridalia.userorsetting.ServiceInfoActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceInfoCallback implements ApiCallback {
    private ChatActivity activity;
    /**
     * A value of 0 finishes ChatActivity after the info screen opens; any other value leaves the
     * chat open.
     */
    private int finishOnSuccess;

    ServiceInfoCallback(final ChatActivity chatActivity, final int finish) {
        this.activity = chatActivity;
        this.finishOnSuccess = finish;
    }

    public void error() {
        activity.progressDialog.dismiss();
    }

    public void success(List list) {
        String response = (String) list.get(0);
        activity.progressDialog.dismiss();

        try {
            JSONObject object = new JSONObject(response);
            JSONObject user = object.optJSONObject("user");
            PullUser detailUser = new PullUser(user);
            Intent intent = new Intent(activity, ServiceInfoActivity.class);
            intent.putExtra("service", detailUser.getId());
            activity.startActivity(intent);

            if (finishOnSuccess == 0) {
                activity.finish();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}

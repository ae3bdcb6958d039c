/*
 * Closes the ChatActivity's progress dialog when a review request ends. On a response, it tells
 * the user whether the review was accepted, going by the response's "error" flag.
 */
package com.bridalia.lianlian;

import android.widget.Toast;

import com.bridalia.common.api.ApiCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCallback implements ApiCallback {
    final ChatActivity activity;

    CommentCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
        public void error() {
            // The dialog may be null, so both paths check before dismissing it.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

        }

        @Override
        public void success(List<String> content) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();

            }
            // Only the first string of the list is read.
            String returnString = content.get(0);
            try {
                JSONObject result = new JSONObject(returnString);
                // optBoolean gives false when "error" is missing, so such a response counts as
                // success.
                boolean error = result.optBoolean("error");
                if (error) {
                    Toast.makeText(activity, "请勿重复评价~", Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(activity, "评价成功,下次还要点我哟~",
                            Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // Text that doesn't parse shows no toast, and the dialog is already closed.
                e.printStackTrace();
            }
        }
}

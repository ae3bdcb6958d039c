package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;

/**
 * Handles the reply to the complaint submission. The activity finishes once the server accepts
 * the complaint.
 */
class IssuesCallback implements ApiCallback {

    final IssuesActivity issuesActivity;

    IssuesCallback(IssuesActivity issuesActivity){
        this.issuesActivity = issuesActivity;
    }

    @Override
    public void success(List result) {
        // The dialog is dismissed before parsing. A refusal or a reply that fails to parse keeps the
        // screen open and says the complaint failed.
        issuesActivity.progressDialog.dismiss();
        JSONObject jsonObject;
        String res = (String) result.get(0);
        try {
            jsonObject = new JSONObject(res);
            if (jsonObject.optBoolean("success")) {
                issuesActivity.showToast("投诉成功");
                issuesActivity.finish();
            } else {
                issuesActivity.showToast("投诉失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            issuesActivity.showToast("投诉失败");
        }
    }

    @Override
    public void error() {
        issuesActivity.progressDialog.dismiss();
    }
}

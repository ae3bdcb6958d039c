package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;

/**
 * Handles the reply to the complaint submission. The activity finishes once the reply parses as
 * JSON.
 */
class IssuesCallback implements ApiCallback {

    final IssuesActivity issuesActivity;

    IssuesCallback(IssuesActivity issuesActivity){
        this.issuesActivity = issuesActivity;
    }

    @Override
    public void success(List result) {
        // The dialog is dismissed before parsing. If parsing fails, the screen stays open and only
        // the trace is printed.
        issuesActivity.progressDialog.dismiss();
        JSONObject jsonObject;
        String res = (String) result.get(0);
        try {
            jsonObject = new JSONObject(res);
            jsonObject.optBoolean("success");
            issuesActivity.showToast("投诉成功");
            issuesActivity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error() {
        issuesActivity.progressDialog.dismiss();
    }
}

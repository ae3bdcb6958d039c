/*
 * Handles the server reply to ForgetPwdActivity's request. success() closes the dialog, parses the
 * first list item as JSON and checks its success flag. When the flag is true it shows a toast and
 * finishes with result code 368. Otherwise it shows a failure toast and stays open. error() only
 * closes the dialog.
 */
package com.bridalia.userorsetting;

import android.content.Intent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;

class ForgetPwdCallback implements ApiCallback{
    final ForgetPwdActivity forgetPwdActivity;

    ForgetPwdCallback(ForgetPwdActivity forgetPwdActivity) {
        this.forgetPwdActivity = forgetPwdActivity;
    }

    @Override
    public void success(List result) {
        JSONObject jsonObject;
        String string = (String) result.get(0);
        try {
            // The dismiss comes before parsing, so the dialog closes even when the reply is not
            // valid JSON.
            forgetPwdActivity.progressDialog.dismiss();
            jsonObject = new JSONObject(string);
            // A missing success key reads as false and counts as a failure.
            if (!jsonObject.optBoolean("success")) {
                forgetPwdActivity.showToast("发送失败");
                return;
            }
            forgetPwdActivity.showToast("发送成功");
            Intent intent = new Intent();
            // Returns result code 368 with an empty intent to the starting activity once the
            // server reports the message sent.
            forgetPwdActivity.setResult(368, intent);
            forgetPwdActivity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error() {
        forgetPwdActivity.progressDialog.dismiss();
    }
}

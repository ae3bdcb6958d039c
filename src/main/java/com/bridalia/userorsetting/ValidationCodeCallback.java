/*
 * Handles the reply to a code request for RegistActivity. The loading dialog is dismissed on every
 * path. A success field of 0 shows a confirmation toast and starts the resend countdown; any other
 * value shows the server's error text.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;

class ValidationCodeCallback implements ApiCallback {
    final RegistActivity activity;

    ValidationCodeCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void success(List<String> resp) {
        String message = resp.get(0);
        JSONObject jsonObject;
        // The code goes to the phone by SMS; the server checks it at registration.
        activity.loadingDialog.dismiss();
        try {
            jsonObject = new JSONObject(message);
            // getInt throws if success is missing or not a number, which lands in the catch
            // without any toast.
            int flag = jsonObject.getInt("success");
            if (flag == 0) {
                activity.showToast("发送验证成功");
                activity.startCountdown();
            } else {
                activity.showToast(jsonObject.optString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

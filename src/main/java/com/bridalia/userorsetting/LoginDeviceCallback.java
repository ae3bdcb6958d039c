/*
 * Reads the device id from the reply and stores it in the static Tapplication.deviceId. A missing
 * device object or id throws JSONException, which is only printed, so deviceId keeps its previous
 * value. error() does nothing.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.base.Tapplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;

class LoginDeviceCallback implements ApiCallback{

    final LoginActivity loginActivity;

    LoginDeviceCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void success(List result) {
        String res = (String) result.get(0);
        JSONObject jsObj = null;
        String device = null;
        try {
            jsObj = new JSONObject(res).getJSONObject("device");
            device = jsObj.getString("id") ;
            Tapplication.deviceId = device;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error() {

    }
}

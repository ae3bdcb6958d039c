/*
 * Receives the reply to Tapplication.fetchUser and handles it the same way as the activity
 * callback. It parses the first list element as JSON, wraps its "user" object in a PullUser and
 * saves the nickname through UserManager under the stored userId, using the application's context.
 */
package com.bridalia.common.base;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.PullUser;

/**
 * 拉取用户信息数据回调
 *
 */
class AppUserCallback implements ApiCallback{

    final Tapplication app;
    final String userId;

    AppUserCallback(Tapplication app,String userId) {
        this.app = app;
        this.userId = userId;
    }

    @Override
    public void error() {

    }

    @Override
    public void success(List data) {
        JSONObject json;
        String body = (String) data.get(0);
        try {
            json = new JSONObject(body);
            JSONObject userInfo = json.optJSONObject("user");
            PullUser pullUser = new PullUser(userInfo);
            // If the body is malformed, this line is never reached and the exception is only
            // printed; error() is empty, so nothing is saved on failure either.
            UserManager.getInstance().saveNickname(app.getApplicationContext(),userId,pullUser.getNickname());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Receives the reply to BaseActivity.fetchUser. The first list element is parsed as a JSON body,
 * its "user" object is wrapped in a PullUser, and that nickname is saved through UserManager under
 * the id given at construction.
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
class ActivityUserCallback implements ApiCallback{

    final BaseActivity activity;
    final String userId;

    ActivityUserCallback(BaseActivity activity,String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void error() {

    }

    @Override
    public void success(List data) {
        JSONObject json;
        // The body must be a String at index 0. A JSONException is only printed, and error() does
        // nothing, so a failed request saves no nickname.
        String body = (String) data.get(0);
        try {
            json = new JSONObject(body);
            JSONObject userInfo = json.optJSONObject("user");
            PullUser pullUser = new PullUser(userInfo);
            UserManager.getInstance().saveNickname(activity.getApplicationContext(),userId,pullUser.getNickname());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

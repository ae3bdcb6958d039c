/*
 * Refreshes the signed-in user for RechargeActivity. It parses the user object from the first
 * response string, copies its fields into UserManager and the chat username into Tapplication,
 * then shows the account value in the activity's two text views. Unlike the other user callbacks
 * it stores no separate gender code, and error() does nothing.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.PullUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ApiCallback {
    final RechargeActivity activity;

    UserInfoCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
    }

    @Override
    public void success(List<String> s) {
        String userJson = s.get(0);
        try {
            JSONObject jsonObject = new JSONObject(userJson);
            // A reply without user passes null on to PullUser.
            JSONObject userObject = jsonObject.optJSONObject("user");
            PullUser pullUser = new PullUser(userObject);
            Tapplication.getInstance().setUserName("lianlian" + pullUser.getId());
            UserManager.getInstance().setUserId(pullUser.getId());
            UserManager.getInstance().setPhone(pullUser.getPhone());
            UserManager.getInstance().setAvatar(pullUser.getAvatar());
            UserManager.getInstance().setNickname(pullUser.getNickname());
            UserManager.getInstance().setOutTime(pullUser.getOutTime());
            if ("0".equals(pullUser.getGender())) {
                UserManager.getInstance().setGenderAndBirthday("男" + " " + pullUser.getBirthday());
            } else {
                UserManager.getInstance().setGenderAndBirthday("女" + " " + pullUser.getBirthday());
            }
            UserManager.getInstance().setAccountOut(pullUser.getAccountOut());
            // balanceText shows the value read back from UserManager after the 账号 prefix, while
            // pointsText shows the raw value from the reply.
            activity.balanceText.setText("账号" + UserManager.getInstance().getAccountOut());
            activity.pointsText.setText(pullUser.getAccountOut());
            UserManager.getInstance().setAccountOut(pullUser.getAccountOut());
            UserManager.getInstance().setPhone(pullUser.getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

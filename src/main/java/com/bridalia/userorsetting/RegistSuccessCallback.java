/*
 * Handles the registration reply for RegistActivity. A reply with a user object hides the
 * keyboard, copies the user into UserManager and Tapplication, and starts the chat login with the
 * registered password. It then opens RegistConfirmationActivity for result 999 and saves the phone
 * and password for later login. A reply without a user shows its error text. The loading dialog is
 * dismissed only on that path, on error() and on bad JSON.
 */
package com.bridalia.userorsetting;

import android.content.Intent;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.entity.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RegistSuccessCallback implements ApiCallback {
    final RegistActivity activity;


    final UserInfo registInfo;

    RegistSuccessCallback(RegistActivity activity,UserInfo registInfo) {
        this.activity = activity;
        this.registInfo = registInfo;
    }

    @Override
    public void error() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void success(List<String> resp) {
        String message = resp.get(0);
        // 解析用户信息
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            // optJSONObject returns null instead of throwing, so a missing user goes to the error
            // branch rather than to the catch.
            JSONObject userJsonObject = jsonObject.optJSONObject("user");
            if (userJsonObject != null) {
                activity.hideKeyboard();
                PullUser pullUser = new PullUser(userJsonObject);
                Tapplication.getInstance().setUserName("lianlian" + pullUser.getId());
                UserManager.getInstance().setUserId(pullUser.getId());
                UserManager.getInstance().setPhone(pullUser.getPhone());
                UserManager.getInstance().setAvatar(pullUser.getAvatar());
                UserManager.getInstance().setNickname(pullUser.getNickname());
                UserManager.getInstance().setOutTime(pullUser.getOutTime());
                // Same mapping as the profile update: "0" shows 男 and stores "1"; anything else
                // shows 女 and stores "0".
                if ("0".equals(pullUser.getGender())) {
                    UserManager.getInstance().setGenderAndBirthday("男" + " " + pullUser.getBirthday());
                    UserManager.getInstance().setGender("1");
                } else {
                    UserManager.getInstance().setGenderAndBirthday("女" + " " + pullUser.getBirthday());
                    UserManager.getInstance().setGender("0");
                }
                UserManager.getInstance().setAccountOut(pullUser.getAccountOut());
    			// The password comes from registInfo, not from the reply.
    			activity.loginChat(registInfo.getPassword());
                Intent intent = new Intent(activity,RegistConfirmationActivity.class);
                activity.startActivityForResult(intent, 999);
                // Saving happens after the confirmation screen is started; on this path the
                // loading dialog is left showing.
                UserManager.getInstance().saveLogin(activity.getApplicationContext(),
                		pullUser.getPhone(), registInfo.getPassword());
            } else {
                activity.loadingDialog.dismiss();
                String error = jsonObject.optString("error");
                activity.showToast(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }
}

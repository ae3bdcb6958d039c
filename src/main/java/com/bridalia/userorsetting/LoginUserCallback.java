/*
 * Handles the account login reply that comes before the chat login. When the JSON has a user
 * object, it closes the progress and sets the chat user name. It then copies the user's id, phone,
 * avatar, nickname, out time, gender and account-out value into UserManager. Finally it calls
 * loginActivity.login with the form's account and password and the reply's flag. Without a user
 * object it shows the reply's error text.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.PullUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;

class LoginUserCallback implements ApiCallback {

    final LoginActivity loginActivity;
    final String account;
    final String password;

    LoginUserCallback(LoginActivity loginActivity, String account, String password) {
        this.loginActivity = loginActivity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void success(List result) {
        String string = (String) result.get(0);
        try {
            JSONObject json = new JSONObject(string);
            JSONObject jsonObject = json.optJSONObject("user");
            if (jsonObject != null) {
                PullUser user = new PullUser(jsonObject);
                /** *************************************    登陆成功，修改信息，进入主界面 ************************************/
                String userId = user.getId();
                loginActivity.dismissProgress();
                // The chat user name is the fixed prefix plus the server id, for example id 42
                // gives lianlian42.
                Tapplication.getInstance().setUserName("lianlian" + userId);
                UserManager.getInstance().setUserId(user.getId());
                UserManager.getInstance().setPhone(user.getPhone());
                UserManager.getInstance().setAvatar(user.getAvatar());
                UserManager.getInstance().setNickname(user.getNickname());
                UserManager.getInstance().setOutTime(user.getOutTime());
                // Any gender other than the string "0", null included, is stored as "1" with the 女
                // label. The label is followed by a space and the birthday.
                if ("0".equals(user.getGender())) {
                    UserManager.getInstance().setGenderAndBirthday("男" + " " + user.getBirthday());
                    UserManager.getInstance().setGender("0");
                } else {
                    UserManager.getInstance().setGenderAndBirthday("女" + " " + user.getBirthday());
                    UserManager.getInstance().setGender("1");
                }
                UserManager.getInstance().setAccountOut(user.getAccountOut());
                // A missing flag reads as false and is passed as the third argument.
                loginActivity.login(account, password, json.optBoolean("flag"));
            } else {
                // On this path, and when parsing throws, the progress stays shown, since only the
                // user branch calls dismissProgress.
                String error = json.optString("error");
                loginActivity.showToast(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, so a failed request leaves any progress still shown.
     */
    @Override
    public void error() {

    }
}

/*
 * Stores the user's profile from an API response. The "user" object in the first string becomes a
 * PullUser, whose id, phone, avatar, nickname and account fields go into UserManager, and
 * "lianlian" plus the id becomes Tapplication's user name. error() does nothing.
 */
package com.bridalia.lianlian;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.data.user.UserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ApiCallback {
    final int type;
    final LianLianMainActivity activity;

    UserInfoCallback(
            LianLianMainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
        public void error() {

        }

        @Override
        public void success(List<String> content) {
            String returnString = content.get(0);
            try {
                JSONObject result = new JSONObject(returnString);
                JSONObject user = result.optJSONObject("user");
                PullUser pullUser = new PullUser(user);
                Tapplication.getInstance().setUserName(
                        "lianlian" + pullUser.getId());
                UserManager.getInstance().setUserId(pullUser.getId());
                UserManager.getInstance().setPhone(pullUser.getPhone());
                UserManager.getInstance().setAvatar(pullUser.getAvatar());
                UserManager.getInstance().setNickname(pullUser.getNickname());
                UserManager.getInstance().setOutTime(pullUser.getOutTime());
                UserManager.getInstance().setAccountOut(pullUser.getAccountOut());
                // Only type 1 with a settings fragment present touches the UI. The progress dialog
                // is dismissed there, so it must be non-null.
                if (type == 1 && activity.settingFragment != null) {
                    activity.progressDialog.dismiss();
                    // The balance shown is the one this response has just stored.
                    activity.settingFragment.tvYe.setText("余额 "
                            + UserManager.getInstance().getBalance() + "鲜花");
                    activity.settingFragment.tvNickName.setText(UserManager
                            .getInstance().getNickname());
                }
                // A received "0" stores "男 " plus the birthday and gender "1". Any other value,
                // null included, stores "女 " plus the birthday and gender "0".
                if ("0".equals(pullUser.getGender())) {
                    UserManager.getInstance().setGenderAndBirthday("男 " + pullUser.getBirthday());
                    UserManager.getInstance().setGender("1");
                } else {
                    UserManager.getInstance().setGenderAndBirthday("女 " + pullUser.getBirthday());
                    UserManager.getInstance().setGender("0");
                }
            } catch (JSONException e) {
                // If the response text doesn't parse, nothing is stored.
                e.printStackTrace();
            }
        }
}

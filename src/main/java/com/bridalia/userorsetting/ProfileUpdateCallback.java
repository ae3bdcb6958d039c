/*
 * Handles the reply to a profile update from RegistConfirmationActivity. Both outcomes first
 * dismiss the activity's loading dialog. On success it parses the user object, copies its fields
 * into the UserManager singleton and the chat username into Tapplication, then finishes the
 * activity with result code 999. A JSON failure shows a failure toast and leaves the activity
 * open.
 */
package com.bridalia.userorsetting;

import android.content.Intent;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.PullUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateCallback implements ApiCallback {
    final RegistConfirmationActivity activity;

    ProfileUpdateCallback(RegistConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
       activity.loadingDialog.dismiss();
    }

    @Override
    public void success(List<String> resp) {
        String message = resp.get(0);
        activity.loadingDialog.dismiss();
        try {
        	// 设置信息
            JSONObject jsonObject = new JSONObject(message);
            JSONObject userJsonObject = jsonObject.getJSONObject("user");
            PullUser pullUser = new PullUser(userJsonObject);
            if (pullUser != null) {
                activity.showToast("更新成功");
                // The chat username is the fixed prefix plus the server id, so id 42 gives
                // lianlian42.
                Tapplication.getInstance().setUserName(
                        "lianlian" + pullUser.getId());
                UserManager.getInstance().setUserId(pullUser.getId());
                UserManager.getInstance().setPhone(pullUser.getPhone());
                UserManager.getInstance().setAvatar(pullUser.getAvatar());
                UserManager.getInstance().setNickname(pullUser.getNickname());
                UserManager.getInstance().setOutTime(pullUser.getOutTime());
                // Server gender "0" is shown as 男 and stored as gender "1"; any other value, null
                // included, gives 女 and "0". The birthday follows after one space.
                if ("0".equals(pullUser.getGender())) {
                    UserManager.getInstance().setGenderAndBirthday("男" + " " + pullUser.getBirthday());
                    UserManager.getInstance().setGender("1");
                } else {
                    UserManager.getInstance().setGenderAndBirthday("女" + " " + pullUser.getBirthday());
                    UserManager.getInstance().setGender("0");                
                }
                UserManager.getInstance().setAccountOut(pullUser.getAccountOut());
			    //返回结果
			    Intent intent=new Intent();
			    // 999 is also the request code RegistSuccessCallback uses to start this activity;
			    // the empty Intent carries no data.
			    activity.setResult(999,intent);
			    activity.finish();
            } else {
            	activity.showToast("更新失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("更新失败");
        }
    }
}

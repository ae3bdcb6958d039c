/*
 * Handles the purchase reply for RechargeActivity. success() builds a Purchase from the purchase
 * object, with its product and the returned user. When the purchase has an id, it closes the
 * dialog, shows a paid toast, copies the user's profile fields into UserManager and refreshes the
 * account and balance labels. A JSONException closes the dialog. error() closes it and shows a
 * failure toast.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.Product;
import com.bridalia.common.entity.Purchase;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.api.ApiCallback;

class PayPurchaseCallback implements ApiCallback {

    final RechargeActivity rechargeActivity;

    PayPurchaseCallback(RechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void success(List result) {
        JSONObject jsonObject;
        String string = (String) result.get(0);
        try {
            jsonObject = new JSONObject(string);
            JSONObject json = jsonObject.getJSONObject("purchase");

            // A new local Purchase is filled here, so rechargeActivity.order is not changed by
            // this reply.
            Purchase order = new Purchase();
            order.setId(json.getString("id"));
            order.setProductId(json.getString("product_id"));
            order.setCustomerId(json.getString("customer_id"));
            order.setConversationId(json.getString("conversation_id"));
            order.setCount(json.getString("count"));
            order.setIsPayed(json.getString("is_payed"));
            order.setStatus(json.getString("status"));
            order.setCreatedAt(json.getString("created_at"));
            order.setSerialNumber(json.getString("serial_number"));
            order.setUpdatedAt(json.getString("updated_at"));
            order.setTotal(json.getString("total"));

            // The user object sits at the top level of the reply beside purchase, while product
            // sits inside purchase.
            JSONObject user = jsonObject.getJSONObject("user");
            PullUser pullUser = new PullUser(user);
            order.setPullUser(pullUser);
            Product product = new Product(json.getJSONObject("product"));
            order.setProduct(product);
            if (order.getId() != null) {
                // A missing field throws before this point, so then neither the toast nor the user
                // update happens, and the catch only closes the dialog.
                rechargeActivity.progressDialog.dismiss();
                rechargeActivity.showToast("支付成功");
                UserManager.getInstance().setUserId(pullUser.getId());
                UserManager.getInstance().setPhone(pullUser.getPhone());
                UserManager.getInstance().setAvatar(pullUser.getAvatar());
                UserManager.getInstance().setNickname(pullUser.getNickname());
                UserManager.getInstance().setOutTime(pullUser.getOutTime());
                // Unlike LoginUserCallback, no gender code is stored here, only the label with a
                // space and the birthday.
                if ("0".equals(pullUser.getGender())) {
                    UserManager.getInstance().setGenderAndBirthday("男" + " " + pullUser.getBirthday());
                } else {
                    UserManager.getInstance().setGenderAndBirthday("女" + " " + pullUser.getBirthday());
                }
                UserManager.getInstance().setAccountOut(pullUser.getAccountOut());
                // The labels are read back from UserManager's getAccount and getBalance after the
                // updates, not taken from the reply directly.
                rechargeActivity.balanceText.setText("账号"+UserManager.getInstance().getAccount());
                rechargeActivity.pointsText.setText("当前余额:"+UserManager.getInstance().getBalance()+"鲜花");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rechargeActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void error() {
        rechargeActivity.progressDialog.dismiss();
        rechargeActivity.showToast("支付失败");
    }
}

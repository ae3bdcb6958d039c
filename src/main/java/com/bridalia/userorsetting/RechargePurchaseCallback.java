/*
 * Turns the purchase-creation reply into the activity's shared order and starts payment. success()
 * closes the dialog first. It then copies each purchase field and its product into
 * rechargeActivity.order and calls startPayment with that order. A missing field throws
 * JSONException before startPayment, so no payment begins. error() only closes the dialog.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.entity.Product;
import com.bridalia.common.api.ApiCallback;

class RechargePurchaseCallback implements ApiCallback {

    final RechargeActivity rechargeActivity;

    RechargePurchaseCallback(RechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void success(List result) {
        rechargeActivity.progressDialog.dismiss();
        JSONObject jsonObject;
        String res = (String) result.get(0);
        try {
            jsonObject = new JSONObject(res);
            JSONObject jsObj = jsonObject.getJSONObject("purchase");
            // The fields are written into the existing order object one by one, so a failure
            // midway leaves it partly overwritten with the new purchase.
            rechargeActivity.order.setId(jsObj.getString("id"));
            rechargeActivity.order.setProductId(jsObj.getString("product_id"));
            rechargeActivity.order.setCustomerId(jsObj.getString("customer_id"));
            rechargeActivity.order.setConversationId(jsObj.getString("conversation_id"));
            rechargeActivity.order.setCount(jsObj.getString("count"));
            rechargeActivity.order.setIsPayed(jsObj.getString("is_payed"));
            rechargeActivity.order.setStatus(jsObj.getString("status"));
            rechargeActivity.order.setCreatedAt(jsObj.getString("created_at"));
            rechargeActivity.order.setUpdatedAt(jsObj.getString("updated_at"));
            rechargeActivity.order.setSerialNumber(jsObj.getString("serial_number"));
            rechargeActivity.order.setTotal(jsObj.getString("total"));
            Product product = new Product(jsObj.getJSONObject("product"));
            rechargeActivity.order.setProduct(product);

            // startPayment runs only when a total was stored.
            if (rechargeActivity.order.getTotal() != null) {
                rechargeActivity.startPayment(rechargeActivity.order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error() {
        rechargeActivity.progressDialog.dismiss();
    }
}

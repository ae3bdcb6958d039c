/*
 * Loads the recharge products for RechargeActivity. Each element of the products array becomes a
 * Recharge appended to the activity's products list. When that list is not empty, a new
 * ProductAdapter with a RechargeProductAdapterListener is set on productList.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.adapter.ProductAdapter;
import com.bridalia.common.entity.Recharge;
import com.bridalia.common.api.ApiCallback;

class RechargeProductsCallback implements ApiCallback {

    final RechargeActivity rechargeActivity;

    RechargeProductsCallback(RechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void success(List result) {
        JSONObject jsonObjects;
        String string = (String) result.get(0);
        try {
            jsonObjects = new JSONObject(string);
            JSONArray array = jsonObjects.getJSONArray("products");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Recharge product = new Recharge(jsonObject);
                rechargeActivity.products.add(product);
            }
            // The check covers the whole list, so products left from an earlier load also count.
            if (!rechargeActivity.products.isEmpty()) {
                rechargeActivity.productAdapter = new ProductAdapter(rechargeActivity.products,
                        rechargeActivity, new RechargeProductAdapterListener(this));
                rechargeActivity.productList.setAdapter(rechargeActivity.productAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the dialog closes even when parsing throws.
        rechargeActivity.progressDialog.dismiss();
    }

    @Override
    public void error() {
        rechargeActivity.progressDialog.dismiss();
    }
}

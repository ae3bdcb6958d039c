/*
 * On a tap in the product list, it takes the product at that position from productAdapter and
 * starts a purchase for it through RechargeActivity.createPurchase.
 */
package com.bridalia.userorsetting;

import android.view.View;
import android.widget.AdapterView;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {

    final RechargeActivity rechargeActivity;

    RechargeItemClickListener(RechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        rechargeActivity.createPurchase(rechargeActivity.productAdapter.getProduct(position));
    }
}

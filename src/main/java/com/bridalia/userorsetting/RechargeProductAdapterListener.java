/*
 * Passed to ProductAdapter by RechargeProductsCallback. It records the chosen Recharge as
 * rechargeActivity.selectedProduct and ignores changes to the all-checked state.
 */
package com.bridalia.userorsetting;

import com.bridalia.adapter.ProductSelectionListener;
import com.bridalia.common.entity.Recharge;

class RechargeProductAdapterListener implements ProductSelectionListener {

    final RechargeProductsCallback parent;

    RechargeProductAdapterListener(RechargeProductsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onProductSelected(Recharge product) {
        parent.rechargeActivity.selectedProduct = product;
    }

    @Override
    public void onSelectionChanged(boolean allChecked) {}
}

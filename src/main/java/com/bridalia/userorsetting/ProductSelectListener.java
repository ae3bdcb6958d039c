/*
 * Copies product adapter events into ServiceCrateOrderActivity, reaching the activity through the
 * ProductListCallback that created this listener. The sharing flag goes to isSharing, and the
 * chosen Recharge goes to selectedService.
 */
package com.bridalia.userorsetting;

import com.bridalia.adapter.ProductSelectionListener;
import com.bridalia.common.entity.Recharge;

class ProductSelectListener implements ProductSelectionListener {

    ProductSelectListener(ProductListCallback owner) {
        this.owner = owner;
    }

	final ProductListCallback owner;

	@Override
	public void onSelectionChanged(boolean isSharing) {
		owner.activity.isSharing = isSharing;
	}

	@Override
	public void onProductSelected(Recharge recharge) {
		owner.activity.selectedService = recharge;
	}
}

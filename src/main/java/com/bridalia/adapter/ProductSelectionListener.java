/*
 * Callback pair through which ProductCheckListener reports the chosen product, or null, and
 * whether anything is selected.
 */
package com.bridalia.adapter;

import com.bridalia.common.entity.Recharge;

public interface ProductSelectionListener {
	public void onProductSelected(Recharge product);
	public void onSelectionChanged(boolean selected);
}

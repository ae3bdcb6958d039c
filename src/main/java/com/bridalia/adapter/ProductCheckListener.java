/*
 * Handles a product row's check box change by first unchecking every box in the adapter's
 * checkedViews, then either recording this row's box and reporting its product, or removing the
 * box and reporting null. In both branches onProductSelected runs before onSelectionChanged, so
 * the listener knows the product when told the new state.
 */
package com.bridalia.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class ProductCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ProductAdapter adapter;
	final int position;
	final ProductViewHolder holder;

	ProductCheckListener(ProductAdapter adapter, int position, ProductViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 设置其他所有选项不选中
		for (int i = 0; i < adapter.checkedViews.size(); i++) {
			CheckBox cb = adapter.checkedViews.get(i);
			cb.setChecked(false);
		}

		if (isChecked) { // 如果选中
			adapter.listener.onProductSelected(adapter.items.get(position));
			holder.checkBox.setChecked(true);
			adapter.checkedViews.add(holder.checkBox);
			adapter.listener.onSelectionChanged(true);
		} else {
			adapter.checkedViews.remove(holder.checkBox);
			adapter.listener.onProductSelected(null);
			adapter.listener.onSelectionChanged(false);
		}
	}

}

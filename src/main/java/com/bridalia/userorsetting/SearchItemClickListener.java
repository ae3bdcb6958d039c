/*
 * Handles taps on SerchActivity's service-type grid as a single choice. selectedType holds the
 * chosen category name, and extraServices holds the views whose highlight a later tap must undo.
 * Every tap also clears the search box.
 */
package com.bridalia.userorsetting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    SearchItemClickListener(SerchActivity activity) {
        this.activity = activity;
    }

	final SerchActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Padding is set again after each setBackgroundResource because a new background drawable
		// can replace a view's padding.
		int size = activity.getResources().getDimensionPixelSize(
				R.dimen.padding_small);

		TextView text = (TextView) view.findViewById(R.id.tv_gridview_item);

		activity.searchInput.setText("");

		// Tapping the type already chosen unselects it. The tag gets the plain background,
		// selectedType becomes null, and the view is still added to extraServices.
		if (activity.adapter.getCategory(position).getName()

		.equals(activity.selectedType)) {
			text.setBackgroundResource(R.drawable.background_tag);

			text.setPadding(size, size, size, size);

			activity.selectedType = null;
			activity.extraServices.add(text);

		} else {
			// With nothing recorded, the tapped item is simply highlighted. Otherwise the first
			// recorded view is restyled plain and the list is cleared, and only then is the tapped
			// view highlighted and recorded.
			if (activity.extraServices.isEmpty()) {
				text.setBackgroundResource(R.drawable.background_tag_selected);

				text.setPadding(size, size, size, size);

				activity.extraServices.add(text);

			} else {
				activity.extraServices.get(0).setBackgroundResource(R.drawable.background_tag);

				activity.extraServices.get(0).setPadding(size, size, size, size);

				activity.extraServices.clear();

				// 选中当前项
				text.setBackgroundResource(R.drawable.background_tag_selected);

				text.setPadding(size, size, size, size);

				activity.extraServices.add(text);
			}

			activity.selectedType = activity.adapter.getCategory(position).getName();

		}
	}

}

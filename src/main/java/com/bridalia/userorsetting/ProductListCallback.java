/*
 * Parses the reply's products array into Recharge items and appends them to
 * ServiceCrateOrderActivity.items. When that list is non-empty, it installs a ProductAdapter on
 * the list view. That adapter sends its selection events to a ProductSelectListener built around
 * this callback.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.adapter.ProductAdapter;
import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.Recharge;

class ProductListCallback implements ApiCallback {

    ProductListCallback(ServiceCrateOrderActivity activity) {
        this.activity = activity;
    }

	final ServiceCrateOrderActivity activity;

	@Override
	public void success(List<String> result) {
		String body = result.get(0);

		JSONObject json, subJson;
		JSONArray array;
		Recharge item;

		try {
			json = new JSONObject(body);
			array = json.getJSONArray("products");

			for (int i = 0; i < array.length(); i++) {
				subJson = array.getJSONObject(i);

				item = new Recharge(subJson);
				// Items are appended rather than replaced, so a second successful reply adds to
				// earlier entries. If parsing fails partway, the items read so far stay in the
				// list, but no adapter is set.
				activity.items.add(item);
			}

			if (!activity.items.isEmpty()) {
				activity.adapter = new ProductAdapter(activity.items, activity
						, new ProductSelectListener(this));
				activity.listView.setAdapter(activity.adapter);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Placed outside the try, so the dialog closes whether or not parsing succeeds.
		activity.progressDialog.dismiss();
	}

	@Override
	public void error() {
		activity.progressDialog.dismiss();
	}

}

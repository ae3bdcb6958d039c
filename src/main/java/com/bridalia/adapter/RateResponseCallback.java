/*
 * Handles the rating request's result. It closes the loading dialog on either outcome, and on
 * success it reads the first response entry as JSON.
 */
package com.bridalia.adapter;

import android.widget.Toast;

import com.bridalia.common.api.ApiCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RateResponseCallback implements ApiCallback {
	final RateListAdapter adapter;

	RateResponseCallback(RateListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void error() {
		if (adapter.progressDialog != null)
			adapter.progressDialog.dismiss();
	}

	@Override
	public void success(List list) {
		if (adapter.progressDialog != null)
			adapter.progressDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject((String) list.get(0));
			// optBoolean gives false when error is missing or not a boolean, so such a reply shows
			// the success toast; true shows the duplicate-rating toast.
			boolean error = jsonObject.optBoolean("error");
			if (error) {
				Toast.makeText(adapter.context, "请勿重复评价~",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(adapter.context, "评价成功,下次还要点我哟~",
						Toast.LENGTH_LONG).show();
			}
			return;
		} catch (JSONException e) {
			// A reply that is not valid JSON is only logged, with no toast.
			e.printStackTrace();
		}
	}
}

/*
 * Loads service types for SerchActivity. Each entry of the servicetypes array becomes a
 * ServiceType, which is added to allServices and to either maleServices or femaleServices. When
 * allServices is non-empty, a TagAdapter seeded with the current selectedType is set on the grid.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.adapter.TagAdapter;
import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.ServiceType;

class ServiceTypeCallback implements ApiCallback {

    ServiceTypeCallback(SerchActivity activity) {
        this.activity = activity;
    }

	final SerchActivity activity;

	@Override
	public void success(List<String> result) {
		String body = result.get(0);

		JSONObject json, subJson;
		JSONArray array;
		ServiceType serviceType;

		try {
			// Dismissed before parsing, so a failed parse still leaves the dialog closed.
			activity.progressDialog.dismiss();

			json = new JSONObject(body);
			array = json.getJSONArray("servicetypes");

			for (int i = 0; i < array.length(); i++) {
				serviceType = new ServiceType();
				subJson = array.getJSONObject(i);

				// getString throws if id, gender or name is missing, which ends the loop. Types
				// read before that point stay in the lists, but no adapter is set.
				serviceType.setId(subJson.getString("id"));
				serviceType.setGender(subJson.getString("gender"));
				serviceType.setName(subJson.getString("name"));

				activity.allServices.add(serviceType);

				// Only gender "0" goes to maleServices; any other value, such as "1", goes to
				// femaleServices.
				if ("0".equals(serviceType.getGender())) {
					activity.maleServices.add(serviceType);
				} else {
					activity.femaleServices.add(serviceType);
				}
			}

			if (!activity.allServices.isEmpty()) {
				activity.adapter = new TagAdapter(activity.allServices, activity
						.getApplicationContext(), activity.selectedType);
				activity.gridView.setAdapter(activity.adapter);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
		activity.progressDialog.dismiss();
	}

}

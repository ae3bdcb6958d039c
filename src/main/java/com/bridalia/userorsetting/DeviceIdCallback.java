/*
 * Parses an API reply: takes the first response string, reads device.id from its JSON and stores
 * it in the static Tapplication.deviceId. On error() or bad JSON nothing is assigned, so the
 * previous value stays.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.base.Tapplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceIdCallback implements ApiCallback {

	final RegistActivity activity;



	DeviceIdCallback(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {

	}

	@Override
	public void success(List<String> resp) {
		String message = resp.get(0);
		try {
			JSONObject jsonObject = new JSONObject(message);
			JSONObject deviceObject = jsonObject.getJSONObject("device");
			String deviceId = deviceObject.getString("id");
			Tapplication.deviceId = deviceId;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

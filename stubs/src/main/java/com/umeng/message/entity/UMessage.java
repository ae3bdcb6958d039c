// Stand-in for the Umeng push SDK (com.umeng.message.entity.UMessage), which no registry here
// serves: a push message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message: {"msg_id":..., "body":{"title":..., "text":...}, "extra":{key: value, ...}}.
 */
public class UMessage {
	public String msg_id;
	public String title;
	public String text;
	public Map<String, String> extra = new HashMap<String, String>();

	/**
	 * Reads only msg_id, title, text and extra, unlike the Umeng class, which also reads other
	 * fields such as custom and after_open.
	 */
	public UMessage(JSONObject json) throws JSONException {
		msg_id = json.optString("msg_id");
		JSONObject body = json.getJSONObject("body");
		title = body.optString("title");
		text = body.optString("text");
		JSONObject extraJson = json.optJSONObject("extra");
		if (extraJson != null) {
			Iterator<String> keys = extraJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				extra.put(key, extraJson.getString(key));
			}
		}
	}
}

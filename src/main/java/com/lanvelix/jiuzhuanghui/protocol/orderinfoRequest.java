/*
 * Holds the session and order_id that several order endpoints share, with fromJson and toJson
 * mapping the same keys.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names one order; serves /order/info, /order/cancel, /order/againbuy and /order/express.
 */
@Table(name = "orderinfoRequest")
public class orderinfoRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	@Column(name = "order_id")
	public String order_id;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// A SESSION is created even when the input has no session key.
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			// An absent order_id reads as an empty string.
			order_id = jsonObject.optString("order_id");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// If order_id is null, put removes the key instead of writing null, so the request goes
		// out without it.
		localItemObject.put("order_id", order_id);
		return localItemObject;
	}
}

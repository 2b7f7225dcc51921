/*
 * Serialises an after-sales request: a session plus type, order_id, rec_id and content strings,
 * with fromJson reading the same keys. Only these text fields go into the JSON; nothing in it
 * refers to photos.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An after-sales request; its photos travel beside it as files.
 */
@Table(name = "orderserviceRequest")
public class orderserviceRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	@Column(name = "type")
	public String type;
	@Column(name = "order_id")
	public String order_id;
	@Column(name = "rec_id")
	public String rec_id;
	@Column(name = "content")
	public String content;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			// Each absent string key is read as an empty string, never null.
			type = jsonObject.optString("type");
			order_id = jsonObject.optString("order_id");
			rec_id = jsonObject.optString("rec_id");
			content = jsonObject.optString("content");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// The four strings are put without null checks; put removes a null one, so it is missing
		// from the output instead of null.
		localItemObject.put("type", type);
		localItemObject.put("order_id", order_id);
		localItemObject.put("rec_id", rec_id);
		localItemObject.put("content", content);
		return localItemObject;
	}
}

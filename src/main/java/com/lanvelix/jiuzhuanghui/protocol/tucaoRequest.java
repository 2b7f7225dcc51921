/*
 * Packs a feedback message: the session, the content text and a phone string, converted to and
 * from JSON with matching keys.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback request (/tucao).
 */
@Table(name = "tucaoRequest")
public class tucaoRequest extends Model {
	@Column(name = "session")
	public SESSION session;
	@Column(name = "content")
	public String content;
	@Column(name = "phone")
	public String phone;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			// An absent content or phone becomes an empty string; neither value is checked or
			// trimmed.
			content = jsonObject.optString("content");
			phone = jsonObject.optString("phone");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// A null content or phone is left out of the output because put removes null values.
		localItemObject.put("content", content);
		localItemObject.put("phone", phone);
		return localItemObject;
	}
}

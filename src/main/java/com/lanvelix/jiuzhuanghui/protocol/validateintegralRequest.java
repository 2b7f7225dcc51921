/*
 * Carries a session object and an integral value kept as a string, both stored model columns, read
 * from and written to the JSON keys "session" and "integral".
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "validateintegralRequest")
public class validateintegralRequest extends Model {
	@Column(name = "session")
	public SESSION session;

	@Column(name = "integral")
	public String integral;

	/**
	 * A null input leaves both fields unchanged; otherwise session gets a new SESSION and a
	 * missing integral becomes an empty string through optString.
	 */
	public void fromJson(final JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));

			session = tmpsession;
			integral = jsonObject.optString("integral");
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = null;
		itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// When integral is null the key is left out of the output, because put with a null value
		// removes the name.
		localItemObject.put("integral", integral);
		return localItemObject;
	}
}

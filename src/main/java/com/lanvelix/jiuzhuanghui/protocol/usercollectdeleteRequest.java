/*
 * Carries a session object and a record id as stored model columns, read from and written to the
 * JSON keys "session" and "rec_id".
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usercollectdeleteRequest")
public class usercollectdeleteRequest extends Model {
	@Column(name = "session")
	public SESSION session;

	@Column(name = "rec_id")
	public String rec_id;

	/**
	 * A null input leaves both fields unchanged; otherwise session gets a new SESSION and a
	 * missing rec_id becomes an empty string through optString.
	 */
	public void fromJson(final JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));

			session = tmpsession;
			rec_id = jsonObject.optString("rec_id");
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = null;
		itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// When rec_id is null the key is left out of the output, because put with a null value
		// removes the name.
		localItemObject.put("rec_id", rec_id);
		return localItemObject;
	}
}

/*
 * Carries a session object and a bonus serial string as stored model columns, read from and
 * written to the JSON keys "session" and "bonus_sn".
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "validatebonusRequest")
public class validatebonusRequest extends Model {
	@Column(name = "session")
	public SESSION session;

	@Column(name = "bonus_sn")
	public String bonus_sn;

	/**
	 * A null input leaves both fields unchanged; otherwise session gets a new SESSION and a
	 * missing bonus_sn becomes an empty string through optString.
	 */
	public void fromJson(final JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));

			session = tmpsession;
			bonus_sn = jsonObject.optString("bonus_sn");
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = null;
		itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// When bonus_sn is null the key is left out of the output, because put with a null value
		// removes the name.
		localItemObject.put("bonus_sn", bonus_sn);
		return localItemObject;
	}
}

/*
 * Holds the data of a sign-up reply as a separate SESSION and USER, parsed from and written back
 * to the "session" and "user" keys by delegation.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data of the sign-up reply: the new session and the user.
 */
@Table(name = "SIGNUP_DATA")
public class SIGNUP_DATA extends Model {
	@Column(name = "session")
	public SESSION session;
	@Column(name = "user")
	public USER user;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// The SESSION made here is its own object, not the one returned by
			// SESSION.getInstance(). On a non-null input, session and user are both non-null
			// afterwards, even when their keys are missing.
			SESSION tmpsession = new SESSION();
			tmpsession.fromJson(jsonObject.optJSONObject("session"));
			session = tmpsession;
			USER tmpuser = new USER();
			tmpuser.fromJson(jsonObject.optJSONObject("user"));
			user = tmpuser;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		if (user != null) {
			localItemObject.put("user", user.toJson());
		}
		return localItemObject;
	}
}

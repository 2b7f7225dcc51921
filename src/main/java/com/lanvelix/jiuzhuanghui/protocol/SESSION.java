package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login session sent with every request. getInstance() is the current one (an empty uid means
 * signed out); EcmobileApp restores it from the "userInfo" preferences and sign-in fills it.
 */
@Table(name = "SESSION")
public class SESSION extends Model {
	private static SESSION instance;

	public static SESSION getInstance() {
		if (instance == null) {
			instance = new SESSION();
		}
		return instance;
	}

	@Column(name = "uid")
	public String uid;
	@Column(name = "sid")
	public String sid;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			uid = jsonObject.optString("uid");
			sid = jsonObject.optString("sid");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("sid", sid);
		return localItemObject;
	}
}

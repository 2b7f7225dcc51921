/*
 * Holds a response made of a single status object, stored as a model with one status column;
 * fromJson fills status from the "status" key and toJson writes it back under the same key.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usercollectdeleteResponse")
public class usercollectdeleteResponse extends Model {
	@Column(name = "status")
	public STATUS status;

	/**
	 * Any non-null input replaces status with a new STATUS, even when "status" is absent and
	 * optJSONObject hands null to STATUS.fromJson.
	 */
	public void fromJson(final JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS tmpstatus = new STATUS();
			tmpstatus.fromJson(jsonObject.optJSONObject("status"));

			status = tmpstatus;
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = null;
		itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		return localItemObject;
	}
}

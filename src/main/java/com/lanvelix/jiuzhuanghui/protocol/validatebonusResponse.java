/*
 * Holds a response with a status object and a VALIDATE_BONUS_DATA payload, both stored as model
 * columns, mapped to and from the JSON keys "status" and "data".
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "validatebonusResponse")
public class validatebonusResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public VALIDATE_BONUS_DATA data;

	/**
	 * Any non-null input replaces both fields with new objects, and each nested fromJson receives
	 * null when its key is missing or is not an object.
	 */
	public void fromJson(final JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS tmpstatus = new STATUS();
			tmpstatus.fromJson(jsonObject.optJSONObject("status"));

			status = tmpstatus;
			VALIDATE_BONUS_DATA tmpdata = new VALIDATE_BONUS_DATA();
			tmpdata.fromJson(jsonObject.optJSONObject("data"));

			data = tmpdata;
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = null;
		itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		// Each part is written only when set, so a response with null data serializes as just
		// {"status": ...}.
		if (data != null) {
			localItemObject.put("data", data.toJson());
		}
		return localItemObject;
	}
}

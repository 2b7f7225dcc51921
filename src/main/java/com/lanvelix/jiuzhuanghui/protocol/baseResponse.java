/*
 * Reads and writes only the "status" object of a reply, through STATUS.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply that carries only its status.
 */
@Table(name = "baseResponse")
public class baseResponse extends Model {
	@Column(name = "status")
	public STATUS status;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// When the input is non-null, status is always set to a new STATUS, even without a
			// "status" key. A null input leaves it as it was.
			STATUS tmpstatus = new STATUS();
			tmpstatus.fromJson(jsonObject.optJSONObject("status"));
			status = tmpstatus;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		return localItemObject;
	}
}

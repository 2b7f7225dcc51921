/*
 * Wraps a /home/data reply in a status and a HOME_DATA object, handing each part's parsing and
 * writing to that type.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of /home/data.
 */
@Table(name = "homedataResponse")
public class homedataResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	@Column(name = "data")
	public HOME_DATA data;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// New objects are made and assigned whether or not status and data exist in the input,
			// so neither field is left null after a non-null argument.
			STATUS tmpstatus = new STATUS();
			tmpstatus.fromJson(jsonObject.optJSONObject("status"));
			status = tmpstatus;
			HOME_DATA tmpdata = new HOME_DATA();
			tmpdata.fromJson(jsonObject.optJSONObject("data"));
			data = tmpdata;
		}
	}

	/**
	 * A null field is left out of the output rather than written as null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		if (data != null) {
			localItemObject.put("data", data.toJson());
		}
		return localItemObject;
	}
}

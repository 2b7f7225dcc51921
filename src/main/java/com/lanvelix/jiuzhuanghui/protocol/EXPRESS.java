/*
 * Carries one tracking step's time and text, both plain strings, between JSON and an ActiveAndroid
 * row.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shipping step: when and what happened.
 */
@Table(name = "EXPRESS")
public class EXPRESS extends Model {
	@Column(name = "time")
	public String time;
	@Column(name = "context")
	public String context;

	/**
	 * Missing keys give ""; a null object keeps the old values.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			time = jsonObject.optString("time");
			context = jsonObject.optString("context");
		}
	}

	/**
	 * Fields that are still null are dropped from the output object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("time", time);
		localItemObject.put("context", context);
		return localItemObject;
	}
}

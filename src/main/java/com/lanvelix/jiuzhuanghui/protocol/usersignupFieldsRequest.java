/*
 * Stored model with no fields whose JSON form is always an empty object; fromJson reads nothing
 * from its input.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "usersignupFieldsRequest")
public class usersignupFieldsRequest extends Model {
	public void fromJson(final JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
		}
	}

	/**
	 * Returns a new, empty JSONObject on each call.
	 */
	public JSONObject toJson() throws JSONException {
		final JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = null;
		itemJSONArray = new JSONArray();
		return localItemObject;
	}
}

/*
 * Converts a category's id, name and picture between server JSON and an ActiveAndroid row, with
 * fromJson and toJson using matching keys.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wine category (one-key shortcut or wine type). The JSON key "id" is stored in column CATEGORY_id.
 */
@Table(name = "CATEGORY")
public class CATEGORY extends Model {
	@Column(name = "CATEGORY_id")
	public int id;
	@Column(name = "name")
	public String name;
	@Column(name = "img")
	public String img;

	/**
	 * Absent keys give 0 for id and "" for the strings; a null object changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optInt("id");
			name = jsonObject.optString("name");
			img = jsonObject.optString("img");
		}
	}

	/**
	 * A name or img that is still null is omitted, since put drops null values.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		localItemObject.put("img", img);
		return localItemObject;
	}
}

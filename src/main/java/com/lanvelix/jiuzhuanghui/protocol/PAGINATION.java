/*
 * Holds a page number and a page size and copies them to and from the "page" and "count" keys of a
 * JSON object.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging of a list request: page counts from 1, count items per page.
 */
@Table(name = "PAGINATION")
public class PAGINATION extends Model {
	@Column(name = "page")
	public int page;
	@Column(name = "count")
	public int count;

	/**
	 * optInt turns a missing or non-numeric key into 0, so a bad reply gives page 0 rather than an
	 * error.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			page = jsonObject.optInt("page");
			count = jsonObject.optInt("count");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("page", page);
		localItemObject.put("count", count);
		return localItemObject;
	}
}

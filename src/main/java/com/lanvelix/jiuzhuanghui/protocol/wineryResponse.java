/*
 * Converts a single-winery reply between JSON and its status and WINERY fields. fromJson builds
 * each part through that part's own fromJson, and toJson writes the parts back under the same
 * keys.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "wineryResponse")
public class wineryResponse extends Model {

	@Column(name = "status")
	public STATUS status;

	@Column(name = "data")
	public WINERY data;


	public void fromJson(JSONObject item) throws JSONException {
		if (item != null) {
			STATUS status = new STATUS();
			status.fromJson(item.optJSONObject("status"));
			this.status = status;

			// A WINERY is created even when data is absent, so after fromJson on a non-null item
			// this field is never null.
			WINERY data = new WINERY();
			data.fromJson(item.optJSONObject("data"));
			this.data = data;

			
		}
	}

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
